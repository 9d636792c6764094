/*
 * Chains sequential downloads. Each successful file download advances the shared cache's
 * currentIndex and requests the next audio id. A failure only shows a toast, so the chain stops
 * there.
 */
package com.calnorio.calnorio.util;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 用于自动连续下载
 */
class DownloadCompleteCallback extends RequestCallBack<File> {

    final DownloadHandler owner;

    DownloadCompleteCallback(DownloadHandler downloadhandler){
        super();
        this.owner = downloadhandler;
    }

    @Override
    public void onFailure(HttpException httpexception, String s){
        Toast.makeText(this.owner.cache.activity, "下载失败:" + s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<File> result){
        // This stops at the last id, so a list of n ids requests at most n-1 more after the first.
        if (owner.cache.currentIndex < owner.cache.audioIds.size() - 1) {
            this.owner.cache.currentIndex++;
            owner.cache.downloadAudio((Integer) owner.cache.audioIds.get(this.owner.cache.currentIndex));
        }
    }
}
