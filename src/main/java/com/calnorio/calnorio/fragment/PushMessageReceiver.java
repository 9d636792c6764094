/*
 * Reacts to broadcasts on behalf of MyFragment: every received intent makes the owner update its
 * message dot. The action jst_xg_message_push first also sets JustApp's isBackgroundPlaying flag
 * to true.
 */
package com.calnorio.calnorio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnorio.calnorio.JustApp;

class PushMessageReceiver extends BroadcastReceiver {

	final MyFragment owner;

	PushMessageReceiver(MyFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("jst_xg_message_push".equals(action)) {
			JustApp.getInstance().isBackgroundPlaying = true;
		}
		owner.updateMessageDot();
	}

}
