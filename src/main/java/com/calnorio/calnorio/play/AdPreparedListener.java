/*
 * Starts the static service player once an advert source finishes preparing, so the advert plays
 * as soon as it is ready.
 */
package com.calnorio.calnorio.play;

import android.media.MediaPlayer;

class AdPreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaPlayerService service;

    AdPreparedListener(MediaPlayerService service2) {
        service = service2;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        MediaPlayerService.player.start();
    }
}
