/*
 * On a failed request from the registration screen, runs the shared error handling first. It then
 * closes the loading dialog if it is showing and toasts the error message.
 */
package com.calnorio.calnorio.activity;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.calnorio.calnorio.image.ApiErrorListener;

class SingeErrorListener extends ApiErrorListener {
	final SingeActivity activity;

	SingeErrorListener(SingeActivity argActivity, Activity activity) {
		super(activity);
		this.activity = argActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		if (this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.dismiss();
		}
		this.activity.showToast(error.getMessage());
	}
}
