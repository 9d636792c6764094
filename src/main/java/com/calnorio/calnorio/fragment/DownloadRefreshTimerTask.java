/*
 * Runs on the Timer's own thread and only posts an empty message (what 0), so the list rebuild
 * happens on the handler's thread.
 */
package com.calnorio.calnorio.fragment;

import android.os.Handler;

import java.util.TimerTask;

class DownloadRefreshTimerTask extends TimerTask {
    final Handler handler;
    final LocationDownloadFragment fragment;

    DownloadRefreshTimerTask(LocationDownloadFragment locationDownloadFragment, Handler handler) {
        fragment = locationDownloadFragment;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        handler.sendEmptyMessage(0);
    }
}
