/*
 * Logs only the extra code and returns true. This tells MediaPlayer that the error was handled, so
 * OnCompletionListener is not called for it.
 */
package com.calnorio.calnorio.play;

import android.media.MediaPlayer;
import android.util.Log;

class PlayErrorListener implements android.media.MediaPlayer.OnErrorListener {
    final MediaPlayerService service;

    PlayErrorListener(MediaPlayerService service2) {
        service = service2;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Log.e("player", "i " + extra);
        return true;
    }
}
