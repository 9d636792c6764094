/*
 * Handles a push-jump broadcast. It shows a toast with the receiving context's class name, then
 * opens NewBookDetailActivity for the integer id in target_value. The jump happens only while the
 * start activity is open and isLoggedIn is still false.
 */
package com.calnorio.calnorio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calnorio.calnorio.JustApp;
import com.calnorio.calnorio.activity.NewBookDetailActivity;

public class PushJumpReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, context.getClass().getSimpleName(),
				Toast.LENGTH_LONG).show();

		String type = intent.getStringExtra("target_type");
		String value = intent.getStringExtra("target_value");

		if (JustApp.getInstance().isStartActivityOpened
				&& !JustApp.getInstance().isLoggedIn) {
			// The flag is set before the type check, so even a broadcast with an empty type uses
			// up the one-time jump.
			JustApp.getInstance().isLoggedIn = true;
			if (type != null && !type.equals("")) {
				Intent i = new Intent();
				i.putExtra("target_type", type);
				i.putExtra("target_value", value);
				// target_value must parse as an int; a null or non-numeric value throws
				// NumberFormatException here.
				i.putExtra("id", Integer.parseInt(value));
				i.setClass(context, NewBookDetailActivity.class);
				context.startActivity(i);
			}
		}
	}
}
