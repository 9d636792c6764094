/*
 * Runs on the UI thread after the disk cache is cleared, closing the settings screen's loading
 * dialog and showing a toast.
 */
package com.calnorio.calnorio.activity;

class ClearCacheDoneRunnable implements Runnable {
    ClearCacheDoneRunnable(ClearCacheThread thread) { this.thread = thread; }

    public void run() {
        thread.activity.loadingDialog.dismiss();
        thread.activity.showToast("");
    }

    final ClearCacheThread thread;
}
