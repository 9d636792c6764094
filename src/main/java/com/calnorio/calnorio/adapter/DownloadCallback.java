package com.calnorio.calnorio.adapter;

import android.widget.Toast;

import com.calnorio.calnorio.bean.Audios;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Download result handler for one audio. Success sets status 2 and refreshes the list, while
 * failure shows a toast, resets download_status to 0 and refreshes the list.
 */
class DownloadCallback extends RequestCallBack<File> {

	final AudioListAdapter adapter;
	final Audios audio;

	DownloadCallback(AudioListAdapter adapter, Audios audio) {
		this.adapter = adapter;
		this.audio = audio;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		audio.download_status = 0;
		Toast.makeText(adapter.context, "下载失败", Toast.LENGTH_SHORT).show();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		audio.download_status = 2;
		Toast.makeText(adapter.context, "下载完成", Toast.LENGTH_SHORT).show();
		adapter.notifyDataSetChanged();
	}
}
