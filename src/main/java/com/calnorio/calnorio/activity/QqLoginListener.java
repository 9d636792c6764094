/*
 * Receives the result of QQ authorization for LoginActivity. On success it stores the access
 * token, an expiry time and the openid, then calls loginQqServer. Cancel and error only show a
 * toast.
 */
package com.calnorio.calnorio.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final LoginActivity activity;

    QqLoginListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onCancel() {
        this.activity.showToast("退出QQ登录");
    }

    @Override
    public void onComplete(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            // A null result does nothing. A missing access_token, expires_in or openid key throws
            // JSONException, which skips the server login.
            if (jSONObject != null) {
                this.activity.qqAccessToken = jSONObject.getString("access_token");
                String string = jSONObject.getString("expires_in");
                try {
                    // expires_in is in seconds; store the expiry as a formatted date
                    int i = Integer.parseInt(string) / 60;
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(new Date());
                    instance.set(12, i + instance.get(12));
                    this.activity.qqExpiresIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(instance.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.activity.qqOpenId = jSONObject.getString("openid");
                this.activity.loginQqServer();
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uiError) {
        this.activity.showToast(uiError.errorMessage);
    }
}
