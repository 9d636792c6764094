/*
 * Reports the outcome of a file download started from the essay detail screen by showing a short
 * toast on the owning activity; the downloaded File in the response is not read.
 */
package com.calnorio.calnorio.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

/**
 * Download callback
 */
class EssayDetailDownloadCallback extends RequestCallBack<File> {
    final EssayDetailActivity activity;

    EssayDetailDownloadCallback(EssayDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // The exception and message are ignored; only a fixed failure toast appears.
        Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<File> arg0) {
        Toast.makeText(activity, "下载完成", Toast.LENGTH_SHORT).show();
    }
}
