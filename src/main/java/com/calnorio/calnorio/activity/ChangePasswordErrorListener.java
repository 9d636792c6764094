/*
 * Handles a failed password-change request by running the shared API error handling first and then
 * closing the change-password screen's loading dialog.
 */
package com.calnorio.calnorio.activity;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.calnorio.calnorio.image.ApiErrorListener;

class ChangePasswordErrorListener extends ApiErrorListener {
	final ChangePassword password;

	ChangePasswordErrorListener(ChangePassword argPassword, Activity argActivity) {
		super(argActivity);
		this.password = argPassword;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		this.password.loadingDialog.dismiss();
	}
}
