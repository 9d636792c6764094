/*
 * Process-wide crash logger held as a lazily created singleton. Each init records the calling
 * activity's class name and, the first time, installs this object as the default handler while
 * keeping the earlier one. A crash is logged with that name and the thread name, then passed to
 * the earlier handler.
 */
package com.calnorio.calnorio.receiver;

import android.app.Activity;
import android.util.Log;

import com.calnorio.calnorio.util.LogUtils;

/**
 * Uncaught exception handler: logs the crash with the last screen opened, then hands it on to the
 * handler that was installed before.
 */
public class CUEHandler implements Thread.UncaughtExceptionHandler {

	private static CUEHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Class name of the activity that last called init. That is not necessarily the screen in
	 * front when the crash happens.
	 */
	private String screen;

	public static CUEHandler getInstance() {
		if (instance == null) {
			instance = new CUEHandler();
		}
		return instance;
	}

	public void init(Activity activity) {
		screen = activity.getClass().getName();
		// Repeated init calls leave the saved handler unchanged. Otherwise this object would save
		// itself as its predecessor and call itself endlessly on a crash.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtils.e("CUEHandler", "crash in " + screen + " on " + thread.getName() + "\n" + Log.getStackTraceString(ex));
		// With no earlier handler, the crash is only logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
