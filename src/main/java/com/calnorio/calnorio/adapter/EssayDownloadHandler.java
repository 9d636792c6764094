/*
 * Takes the Audios details that AudiosInfo delivers as msg.obj. When files exist, it queues the
 * item with DownloadService's download manager under a path built by FileUtils.getFilePathNameS,
 * passing an EssayDownloadCallback that later reports the outcome. Through parent, it reaches back
 * to the click listener's adapter and its row Audios; msg.obj is a separate object from that row
 * Audios.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.util.FileUtils;
import com.lidroid.xutils.exception.DbException;

 class EssayDownloadHandler extends Handler{
	final EssayDownloadClickListener parent;
	EssayDownloadHandler(EssayDownloadClickListener parent){
		this.parent=parent;
	}
	public void handleMessage(Message msg) {
		Log.i("essay_new_list", "短文，最新列表，点击了下载。然后先获取到了短文详细");
		Audios audios = (Audios) msg.obj;
		// Without files there is nothing to queue: a notice is shown and the row's download button
		// comes back.
		if (audios.files != null) {
			// A DbException is only logged. The "已加入下载队列" toast still appears and the row stays at
			// status 1.
			try {
				DownloadService
						.getDownloadManager(parent.adapter.context)
						.addNewDownloads(
						audios,
						FileUtils.getFilePathNameS(
								(Activity) parent.adapter.context,
								audios.name, audios.id),
						true,false, new EssayDownloadCallback(this));
			} catch (DbException e) {
				Log.i("essay_new_list", "保存到数据库出错");
				e.printStackTrace();
			}
			Toast.makeText(parent.adapter.context, "已加入下载队列",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(parent.adapter.context, "暂无音频信息",
					Toast.LENGTH_SHORT).show();
			parent.audios.download_status = 0;
			parent.adapter.notifyDataSetChanged();
		}

	};
}
