/*
 * Ends the app on any broadcast delivered here by calling AppManager's killApp, whatever the
 * intent's action or extras.
 */
package com.calnorio.calnorio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On "kill_calnorio_app" ends the app: every activity and service is finished.
 */
public class KillAppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppManager.getInstance().killApp();
	}
}
