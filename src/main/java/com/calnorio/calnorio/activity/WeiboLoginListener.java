/*
 * Receives the Weibo authorization result for LoginActivity. A valid token yields the access
 * token, an expiry time and the uid, followed by loginWeiboServer. An invalid session shows the
 * code from the bundle, an auth exception shows its message, and cancel does nothing.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class WeiboLoginListener implements WeiboAuthListener {
    final LoginActivity activity;

    WeiboLoginListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle bundle) {
        this.activity.weiboToken = Oauth2AccessToken.parseAccessToken(bundle);
        this.activity.weiboToken.getPhoneNum();
        if (this.activity.weiboToken.isSessionValid()) {
            this.activity.weiboAccessToken = this.activity.weiboToken.getToken();
            try {
                Calendar instance = Calendar.getInstance();
                instance.setTime(new Date());
                // Uses the same minute arithmetic as the QQ listener. The expiry value is cast to
                // int, divided by 60 and added to the current minute, and the lenient calendar
                // rolls the result into hours and days.
                instance.set(12, ((int) this.activity.weiboToken.getExpiresTime()) / 60 + instance.get(12));
                this.activity.weiboExpiresIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(instance.getTime());
                this.activity.weiboUid = this.activity.weiboToken.getUid();
                this.activity.loginWeiboServer();
                return;
            } catch (Exception e) {
                // Any exception in this block stops before loginWeiboServer runs, and no toast is
                // shown.
                e.printStackTrace();
                return;
            }
        }
        // Reached only when the parsed token is not a valid session.
        Toast.makeText(this.activity, "code:" + bundle.getString("code"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWeiboException(WeiboException weiboException) {
        Toast.makeText(this.activity, "Auth exception : " + weiboException.getMessage(), Toast.LENGTH_LONG).show();
    }
}
