/*
 * Replaces the shared cached user info with the parsed response, then redraws the profile screen
 * from it.
 */
package com.calnorio.calnorio.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.UserInfoAppbean;

class UserInfoResponse implements com.android.volley.Response.Listener<String> {
    UserInfoResponse(MyinfoActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        // The raw body is logged at error level under the tag "user".
        Log.e("user", response);
        // This replaces the static object that other code reads, such as BalanceUpdateResponse
        // when it adjusts the balance.
        UserDataLoader.userInfo = JSON.parseObject(response, UserInfoAppbean.class);
        activity.refreshUserInfoView();
    }

    final MyinfoActivity activity;
}
