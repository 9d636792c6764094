package com.calnorio.calnorio.play;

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
        service.tickHandler.sendEmptyMessage(0);
    }
}
