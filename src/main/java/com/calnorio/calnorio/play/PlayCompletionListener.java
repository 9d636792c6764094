/*
 * Decides what follows when a normal audio plays to its end. Signed-in users first get an
 * auto-mark broadcast. Then UserDataLoader.userIdString picks the next step: "0" moves on and
 * wraps to the first entry after the last, "1" replays the current entry, "2" moves on but stops
 * with a toast after the last, and any other value plays nothing.
 */
package com.calnorio.calnorio.play;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.calnorio.calnorio.UserDataLoader;

class PlayCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    final MediaPlayerService service;

    PlayCompletionListener(MediaPlayerService service2) {
        service = service2;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Listened through: HomeBroadcastReceiver marks the audio in the user's listened lists.
        // A guest has none, and the server would answer with a log-in.
        if (UserDataLoader.userInfo != null) {
            Intent intent = new Intent(PlayConstants.actionAutoMark);
            intent.putExtra("bean", service.currentAudio);
            service.sendBroadcast(intent);
        }
        if ("0".equals(UserDataLoader.userIdString)) {
            if (service.isLastInQueue) {
                // Wraps the queue by resetting the shared index before replaying, so the queue
                // loops from its first entry.
                PlayConstants.playIndex = 0;
                service.mediaPlay(PlayQueue.queue.get(PlayConstants.playIndex), 0, true);
            } else {
                service.playNext();
            }
        } else {

            if ("1".equals(UserDataLoader.userIdString)) {
                // Replays the same index from second 0, so one audio repeats until the mode
                // changes.
                service.mediaPlay(PlayQueue.queue.get(PlayConstants.playIndex), 0, true);
            } else {
                if ("2".equals(UserDataLoader.userIdString)) {
                    if (service.isLastInQueue) {
                        Toast.makeText(service.getApplicationContext(), "音频已播放完毕", Toast.LENGTH_SHORT).show();
                    } else {
                        service.playNext();
                    }
                }
            }
        }
    }
}
