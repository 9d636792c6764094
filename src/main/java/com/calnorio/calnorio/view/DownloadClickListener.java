/*
 * Handles the episode-download tap in an audio popup. After the login check it tells the manager a
 * download is starting, then either opens a purchase dialog for a locked book or queues the
 * manager's loaded audio with DownloadService. It then sets this audio to status 1 and refreshes
 * the screen, and DownloadCallback later moves the status to 2 or back to 0.
 */
package com.calnorio.calnorio.view;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.util.BookLockUtils;
import com.calnorio.calnorio.util.FileUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * 分集下载
 */
class DownloadClickListener implements View.OnClickListener {

	final Audios audios;
	final PopupWindow window;
	final AudioPopupManager outer;
	
	DownloadClickListener(AudioPopupManager outer, Audios audios, PopupWindow window) {
		this.outer = outer;
		this.audios = audios;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {

		// Nothing happens unless DialogManager.loginDialog returns true.
		if (new DialogManager().loginDialog(outer.activity)) {
			if (outer.callback != null) {
				// Runs before the lock check, so the manager is told of a start even when a
				// purchase dialog follows.
				outer.callback.startDownload();
			}

			if (outer.bookInfo != null && BookLockUtils.isLock(outer.activity, audios, outer.bookInfo)) {
				new DialogManager().buyMyDialog(outer.activity, outer.bookInfo.name, Double.parseDouble(String.valueOf(outer.bookInfo.price)), outer.bookInfo.id+"", "", new DownloadPurchaseCallback(this));
			}else {

				if (outer.audios != null) {
					// The queued audio is the one loaded into the manager, tagged with the current
					// book before the download service receives it.
					outer.audios.book=outer.bookInfo;
					if (outer.audios.files != null && outer.audios.files != null) {
						try {
							DownloadService.getDownloadManager(outer.activity)
									.addNewDownloads(
											outer.audios,
											FileUtils.getFilePathNameS(outer.activity,
													outer.audios.name, outer.audios.id),
											true,
											false,
											new DownloadCallback(this));
						} catch (DbException e) {
							// A database failure is only logged, and the toast and status change
							// below still run.
							e.printStackTrace();
						}
						Toast.makeText(outer.activity, "已加入下载队列", Toast.LENGTH_SHORT)
								.show();
						audios.download_status = 1;
						if (outer.callback != null) {
							outer.callback.callBack();// 回调更新界面
						}
					} else {
						Toast.makeText(outer.activity, "暂无音频",Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(outer.activity, "获取音频数据中...", Toast.LENGTH_SHORT)
							.show();
				}

				// On the locked path the popup stays open; it closes only here.
				window.dismiss();
			}
			
			
		}
		
		
	}
}
