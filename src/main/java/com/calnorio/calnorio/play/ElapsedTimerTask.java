package com.calnorio.calnorio.play;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Counts seconds on the Timer thread and hands each tick to tickHandler on its own thread.
 */
class ElapsedTimerTask extends TimerTask {
    final MediaPlayerService service;

    ElapsedTimerTask(MediaPlayerService service2) {
        service = service2;
    }

    @Override
    public void run() {
        service.sleepElapsed += 1;
        // setSleepTimer drops the handler before it cancels this task, so a tick already running
        // can find none.
        Handler handler = service.tickHandler;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
