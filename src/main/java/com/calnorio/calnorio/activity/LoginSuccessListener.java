/*
 * On a successful login response, closes the loading dialog, finishes LoginActivity and shows a
 * short success toast. The response body is not read.
 */
package com.calnorio.calnorio.activity;

import android.widget.Toast;

import com.android.volley.Response;

class LoginSuccessListener implements Response.Listener<String> {
    final LoginActivity activity;

    LoginSuccessListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onResponse(String str) {
        this.activity.loadingDialog.dismiss();
        this.activity.finish();
        Toast.makeText(this.activity, "登录成功！", Toast.LENGTH_SHORT).show();
    }
}
