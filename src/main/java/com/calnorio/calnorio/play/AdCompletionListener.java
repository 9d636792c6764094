/*
 * Resumes the interrupted audio after an advert ends. It moves to the next advert slot, replays
 * currentAudio from resumePosition with autoplay on, and clears the loading flag that held back
 * progress ticks.
 */
package com.calnorio.calnorio.play;

import android.media.MediaPlayer;

import com.calnorio.calnorio.UserDataLoader;

class AdCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    final MediaPlayerService service;

    AdCompletionListener(MediaPlayerService service2) {
        service = service2;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        service.adIndex += 1;
        service.play(service.currentAudio, service.currentAudio.files.file, service.resumePosition, true);
        UserDataLoader.loadingFlag = false;
    }
}
