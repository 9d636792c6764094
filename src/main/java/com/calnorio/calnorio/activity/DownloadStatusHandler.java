/*
 * Rebuilds LocationDownActivity's list of unfinished downloads each time a message arrives. It
 * reads every entry from the DownloadManager, keeps only those whose state is not SUCCESS, and
 * redraws the adapter.
 */
package com.calnorio.calnorio.activity;

import android.os.Handler;
import android.os.Message;

import com.calnorio.calnorio.downfile.DownloadInfo;
import com.calnorio.calnorio.downfile.DownloadManager;
import com.calnorio.calnorio.downfile.DownloadService;
import com.lidroid.xutils.http.HttpHandler;

class DownloadStatusHandler extends Handler {
    final LocationDownActivity activity;

    DownloadStatusHandler(LocationDownActivity locationDownActivity) {
        this.activity = locationDownActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Calling removeAll on the list itself clears it, so each message starts from scratch
        // instead of adding duplicates.
        this.activity.downloadInfos.removeAll(this.activity.downloadInfos);
        DownloadManager downloadManager = DownloadService.getDownloadManager(this.activity);
        for (int i = 0; i < downloadManager.getDownloadInfoListCount(); i++) {
            DownloadInfo info = downloadManager.getDownloadInfo(i);
            if (info.getState() != HttpHandler.State.SUCCESS) {
                this.activity.downloadInfos.add(info);
            }
        }
        this.activity.downloadAdapter.notifyDataSetChanged();
        // When nothing is left, including when the manager has no entries at all, the activity
        // shows a toast and closes itself.
        if (this.activity.downloadInfos.size() == 0) {
            this.activity.showToast("全部下载已完成");
            this.activity.finish();
        }
    }
}
