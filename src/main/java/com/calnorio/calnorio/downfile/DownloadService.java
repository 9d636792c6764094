/*
 * Holds one process-wide DownloadManager in a static field. The first getDownloadManager call
 * creates it with the application context and starts this service, which has no binding and no
 * work of its own.
 */
package com.calnorio.calnorio.downfile;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 下载服务，持有唯一的下载队列
 */
public class DownloadService extends Service {
	private static DownloadManager downloadManager;

	/**
	 * Later calls return the same manager without starting the service again. The application
	 * context keeps the manager from holding an activity.
	 */
	public static DownloadManager getDownloadManager(Context context) {
		if (downloadManager == null) {
			downloadManager = new DownloadManager(context.getApplicationContext());
			context.startService(new Intent(context, DownloadService.class));
		}
		return downloadManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
