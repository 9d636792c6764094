/*
 * Receives the result of a queued episode download and records it on the listener's audio. Failure
 * shows the reason and sets download status 0, success sets status 2, and in both cases the
 * manager's callback refreshes the screen.
 */
package com.calnorio.calnorio.view;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/** 下载结果回调 */ 
class DownloadCallback extends RequestCallBack<File> {
	
	final DownloadClickListener parent;
	
	DownloadCallback(DownloadClickListener parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public void onFailure(HttpException e, String msg) {
		Toast.makeText(parent.outer.activity, "下载失败,原因:" + e.getMessage(), Toast.LENGTH_SHORT).show();
		parent.audios.download_status = 0;
		if (parent.outer.callback != null) {
			parent.outer.callback.callBack();
		}
	}
	
	@Override
	public void onSuccess(ResponseInfo<File> t) {
		parent.audios.download_status = 2;
		if (parent.outer.callback != null) {
			parent.outer.callback.callBack();
		}
	}
}
