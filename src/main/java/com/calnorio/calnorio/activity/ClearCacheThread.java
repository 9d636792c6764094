/*
 * Clears the image loader's disk cache on a worker thread. It then posts ClearCacheDoneRunnable so
 * the dialog and toast are touched only on the UI thread.
 */
package com.calnorio.calnorio.activity;

import com.nostra13.universalimageloader.core.ImageLoader;

class ClearCacheThread extends Thread {
    ClearCacheThread(MySettingActivity activity) { this.activity = activity; }

    public void run() {
        super.run();
        ImageLoader.getInstance().clearDiskCache();
        activity.runOnUiThread(new ClearCacheDoneRunnable(this));
    }

    final MySettingActivity activity;
}
