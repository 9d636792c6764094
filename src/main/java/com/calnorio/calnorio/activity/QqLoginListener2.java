/*
 * Handles the QQ login result for the bind screen. It stores the access token, turns expires_in
 * into an expiry timestamp string, stores the openid, and then calls loginWithQq. A cancel, or a
 * null response, does nothing.
 */
package com.calnorio.calnorio.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener2 implements IUiListener {
    final BindActivity activity;

    QqLoginListener2(BindActivity bindActivity) { this.activity = bindActivity; }

    public void onCancel() {
    }

    public void onComplete(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        try {
            if (jsonObject != null) {
                activity.accessToken = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");

                try {
                    // Seconds become whole minutes and the remainder is dropped. For example,
                    // "7250" gives 120 minutes.
                    int expiresInt = Integer.parseInt(expires) / 60;

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    // Calendar is lenient, so minutes past 59 roll into hours and days. At 14:50,
                    // adding 120 sets MINUTE to 170, which becomes 16:50.
                    calendar.set(Calendar.MINUTE, expiresInt + calendar.get(Calendar.MINUTE));

                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    activity.expiresIn = f.format(calendar.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.openId = jsonObject.getString("openid");
                activity.loginWithQq();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onError(UiError uiError) {
        activity.showToast(uiError.errorMessage);
    }
}
