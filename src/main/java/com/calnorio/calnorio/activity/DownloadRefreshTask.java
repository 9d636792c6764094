/*
 * Timer task that posts an empty message with what 0 to the given handler on each run. The
 * download list is therefore rebuilt on the handler's thread rather than on the timer's.
 */
package com.calnorio.calnorio.activity;

import android.os.Handler;

import java.util.TimerTask;

class DownloadRefreshTask extends TimerTask {
    final Handler handler;
    final LocationDownActivity activity;

    DownloadRefreshTask(LocationDownActivity locationDownActivity, Handler handler) {
        this.activity = locationDownActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.sendEmptyMessage(0);
    }
}
