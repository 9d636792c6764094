/*
 * Handles every message the same way, clearing HomeFragmentActivity's exitPressed flag whatever
 * the message's what or contents.
 */
package com.calnorio.calnorio.activity;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler{
	
	final HomeFragmentActivity activity;

	HomeHandler(HomeFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.exitPressed = false; // 取消退出
	}
}
