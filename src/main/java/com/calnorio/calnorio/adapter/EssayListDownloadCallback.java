/*
 * Last step of the flat list's download chain. The download manager reports here, and the row's
 * Audios and EssayListAdapter are reached through EssayListDownloadHandler.parent. Failure shows
 * "下载失败" and resets download_status to 0 so the download icon comes back. Success shows "下载完成" and
 * sets it to 2. Both refresh the list.
 */
package com.calnorio.calnorio.adapter;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class EssayListDownloadCallback extends RequestCallBack<File>{
	final EssayListDownloadHandler parent;
	EssayListDownloadCallback(EssayListDownloadHandler parent){
		this.parent=parent;
	}
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.i("essay_new_list", "下载失败");
		Toast.makeText(parent.parent.adapter.context,
				"下载失败",
				Toast.LENGTH_SHORT).show();

		parent.parent.audios.download_status = 0;
		parent.parent.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(ResponseInfo<File> arg0) {
		Log.i("essay_new_list", "下载完成");
		Toast.makeText(parent.parent.adapter.context,
				"下载完成",Toast.LENGTH_SHORT).show();
		parent.parent.audios.download_status = 2;
		parent.parent.adapter.notifyDataSetChanged();

	}
}
