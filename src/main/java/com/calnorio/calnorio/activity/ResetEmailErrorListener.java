/*
 * Adds to the shared ApiErrorListener for the reset-email screen. After the base error handling
 * runs, the loading dialog is dismissed so it does not stay open after a failed request.
 */
package com.calnorio.calnorio.activity;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.calnorio.calnorio.image.ApiErrorListener;

class ResetEmailErrorListener extends ApiErrorListener {
    ResetEmailErrorListener(MyZhaoEmailActivity emailActivity, Activity activity) {
        super(activity);
        this.activity = emailActivity;
    }

    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        activity.loadingDialog.dismiss();
    }

    final MyZhaoEmailActivity activity;
}
