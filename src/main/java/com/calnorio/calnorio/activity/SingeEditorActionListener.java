/*
 * Submits the registration when the keyboard's send action fires. Other actions are ignored, and
 * returning false lets the default handling run.
 */
package com.calnorio.calnorio.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SingeEditorActionListener implements TextView.OnEditorActionListener {
	final SingeActivity activity;

	SingeEditorActionListener(SingeActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			this.activity.submitRegister();
		}
		return false;
	}
}
