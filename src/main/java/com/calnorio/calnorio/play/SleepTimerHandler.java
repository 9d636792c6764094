/*
 * Handles each sleep tick on the service's thread. It compares sleepElapsed with minutes * 60 and
 * broadcasts the seconds left until the two are equal; for 5 minutes, 100 ticks send 200.
 */
package com.calnorio.calnorio.play;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SleepTimerHandler extends Handler {
    final MediaPlayerService service;
    final int minutes;

    SleepTimerHandler(MediaPlayerService service, int minutes) {
        this.service = service;
        this.minutes = minutes;
    }

    @Override
    public void handleMessage(Message msg) {
        int sleepSeconds = minutes * 60;
        if (service.sleepElapsed == sleepSeconds) {
            // Pauses audio still playing at the deadline, and stops the ticking either way.
            if (MediaPlayerService.player.isPlaying()) {
                MediaPlayerService.player.pause();
                PlayConstants.playState = 1;
            }
            // Cancelling the Timer ends ElapsedTimerTask, so the deadline branch runs once. The
            // final broadcast of 0 marks the countdown as over.
            service.sleepTimer.cancel();
            Intent intent = new Intent();
            intent.setAction(PlayConstants.actionSleepSeconds);
            intent.putExtra("seconds", 0);
            service.sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction(PlayConstants.actionSleepSeconds);
            intent.putExtra("seconds", sleepSeconds - service.sleepElapsed);
            service.sendBroadcast(intent);
        }
        super.handleMessage(msg);
    }
}
