/*
 * Broadcast receiver that asks its ToPlayActivity to update its animation on every broadcast it
 * gets.
 */
package com.calnorio.calnorio.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	final  ToPlayActivity activity;

	RefreshReceiver(ToPlayActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context,
			Intent intent) {
		this.activity.updateAnimation();
	}
}
