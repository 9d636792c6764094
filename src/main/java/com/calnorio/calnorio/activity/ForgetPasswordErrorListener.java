package com.calnorio.calnorio.activity;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.calnorio.calnorio.image.ApiErrorListener;

/**
 * Error callback for the password reset request: shared error handling (its toast) first, then
 * the dialog.
 */
class ForgetPasswordErrorListener extends ApiErrorListener{

	final ForgetPasswordActivity activity;

	ForgetPasswordErrorListener(ForgetPasswordActivity activity, Activity _activity) {
		super(_activity);
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		// Dismiss only when showing, so a late error leaves an already closed dialog alone.
		if(activity.loadingDialog.isShowing()){
			activity.loadingDialog.dismiss();
		}
	}

}
