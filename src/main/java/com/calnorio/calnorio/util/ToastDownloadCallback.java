/*
 * A download callback that toasts the failure message on the listener's activity and ignores
 * success. Unlike DownloadCompleteCallback, it starts no follow-up download.
 */
package com.calnorio.calnorio.util;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 只提示失败
 */
class ToastDownloadCallback extends RequestCallBack<File> {

    /**
     * Supplies the activity the failure toast is shown on.
     */
    final AudioInfoListener listener;

    ToastDownloadCallback(AudioInfoListener audioinfolistener) {
        super();
        this.listener = audioinfolistener;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        Toast.makeText(this.listener.activity, "下载失败:" + s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<File> result) {

    }
}
