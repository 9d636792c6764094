/*
 * Starts audio once the player has prepared it. It seeks to the requested second and starts, then
 * pauses at once when autoplay is off, recording playState 0 or 1 to match. It marks the player
 * prepared and replaces any running progress timer with a new one-second ProgressTask tied to this
 * listener. That task then checks adverts against this listener's audio.
 */
package com.calnorio.calnorio.play;

import android.media.MediaPlayer;

import com.calnorio.calnorio.bean.Audios;

import java.util.Timer;

class PlaybackStartListener implements MediaPlayer.OnPreparedListener {
    final MediaPlayerService service;
    final int startPosition;
    final boolean autoPlay;
    final Audios audio;

    PlaybackStartListener(MediaPlayerService service, int position, boolean autoPlay, Audios audios) {
        this.service = service;
        startPosition = position;
        this.autoPlay = autoPlay;
        audio = audios;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Start positions are whole seconds, so 90 seeks to 90000 ms.
        MediaPlayerService.player.seekTo(startPosition * 1000);
        MediaPlayerService.player.start();
        if (!autoPlay) {
            PlayConstants.playState = 1;
            MediaPlayerService.player.pause();

        } else {
            PlayConstants.playState = 0;
        }
        PlayConstants.prepared = true;
        // Timer.cancel also discards its scheduled tasks, so only one ProgressTask ticks after
        // each preparation.
        if (service.progressTimer != null) {
            service.progressTimer.cancel();
            service.progressTimer = null;
        }
        service.progressTimer = new Timer();
        service.progressTask = new ProgressTask(this);
        service.progressTimer.schedule(service.progressTask, 0, 1000);
    }
}
