/*
 * Shows the remaining countdown seconds as the code button's label; the countdown thread sends
 * them in message.what.
 */
package com.calnorio.calnorio.activity;

import android.os.Handler;
import android.os.Message;

class SingeMessageHandler extends Handler {
	final SingeActivity activity;

	SingeMessageHandler(SingeActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		this.activity.getCodeButton.setText("" + message.what);

	}
}
