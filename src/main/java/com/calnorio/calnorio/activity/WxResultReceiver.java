/*
 * Forwards a WeChat login result to LoginActivity. For a broadcast whose action is wx, the result
 * extra is passed to loginWechat; other actions are ignored.
 */
package com.calnorio.calnorio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WxResultReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    WxResultReceiver(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("wx")) {
            this.activity.loginWechat(intent.getStringExtra("result"));
        }
    }
}
