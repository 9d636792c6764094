/*
 * Finishes a logout whatever the response body holds. It clears the stored preferences and the
 * shared cached user, opens LoginActivity and finishes the profile screen.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.util.SharedPrefs;

class LogoutResponse implements com.android.volley.Response.Listener<String> {
    LogoutResponse(MyinfoActivity activity) { this.activity = activity; }

    public void onResponse(String response) {
        SharedPrefs.clearCache();
        // Setting this to null means any later reader of UserDataLoader.userInfo must handle null
        // until a new login fills it in.
        UserDataLoader.userInfo = null;
        Intent i = new Intent();
        i.setClass(activity.activity, LoginActivity.class);
        activity.startActivity(i);
        activity.finish();
    }

    final MyinfoActivity activity;
}
