/*
 * Error listener for the login request. After the base ApiErrorListener has handled the error, it
 * dismisses the activity's loading dialog.
 */
package com.calnorio.calnorio.activity;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.calnorio.calnorio.image.ApiErrorListener;

class LoginErrorListener extends ApiErrorListener {
    final LoginActivity activity;

    LoginErrorListener(LoginActivity loginActivity, Activity activity) {
        super(activity);
        this.activity = loginActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        this.activity.loadingDialog.dismiss();
    }
}
