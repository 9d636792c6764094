/*
 * Rebuilds the download fragment's shared downloadInfos list on every message and then redraws its
 * adapter. DownloadRefreshTimerTask sends the messages from the Timer thread. The handler is built
 * in the fragment's onCreateView, so the list and adapter change on that thread's looper instead.
 * Manager entries come first in the rebuilt list, followed by one placeholder for each queued
 * cache item.
 */
package com.calnorio.calnorio.fragment;

import android.os.Handler;
import android.os.Message;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.downfile.DownloadInfo;
import com.calnorio.calnorio.downfile.DownloadManager;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.util.DownloadCache;
import com.lidroid.xutils.http.HttpHandler;

import java.util.Iterator;

class DownloadRefreshHandler extends Handler {
    final LocationDownloadFragment fragment;

    DownloadRefreshHandler(LocationDownloadFragment locationDownloadFragment) {
        fragment = locationDownloadFragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Cleared in place, so the fragment keeps the same list object it passed to
        // DownloadAdapter.
        fragment.downloadInfos.removeAll(fragment.downloadInfos);
        DownloadManager downloadManager = DownloadService.getDownloadManager(fragment.activity);
        for (int i = 0; i < downloadManager.getDownloadInfoListCount(); i++)
        {
            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(i);
            // Only SUCCESS entries are dropped; failed, cancelled and running downloads stay
            // listed.
            if (downloadInfo.getState() != HttpHandler.State.SUCCESS)
                fragment.downloadInfos.add(downloadInfo);
        }

        // queued cache entries are shown as placeholders without a length
        DownloadInfo downloadInfo;
        Audios audios;
        // The update clause adds each placeholder only after the body has set its name and length.
        for (Iterator iterator = DownloadCache.getAllDownCache(fragment.activity).iterator(); iterator.hasNext(); fragment.downloadInfos.add(downloadInfo))
        {
            audios = (Audios)iterator.next();
            downloadInfo = new DownloadInfo();
            downloadInfo.setFileName(audios.name);
            downloadInfo.setFileLength(0L);
        }

        fragment.adapter.notifyDataSetChanged();
    }
}
