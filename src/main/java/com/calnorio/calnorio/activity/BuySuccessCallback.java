/*
 * Runs when the purchase dialog reports success. It resets the favourites screen to its first page
 * and reloads it for the user id stored in SharedPrefs, reaching the activity through the
 * BuyResponse that created it.
 */
package com.calnorio.calnorio.activity;

import android.widget.Toast;

import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.SuccessCallback;

class BuySuccessCallback implements SuccessCallback {
    final BuyResponse response;
    BuySuccessCallback(BuyResponse response) { this.response = response; }

    public void sucessInterFace() {
        // Offset 0 replaces the whole list, so the newly bought state is shown from the top.
        response.activity.pageIndex = 0;
        new ContentApi(response.activity).GetMyLove(response.activity, SharedPrefs.getInt(AppConstants.userIdKey), response.activity.pageSize, response.activity.pageIndex);
        Toast.makeText(response.activity, "",Toast.LENGTH_SHORT).show();
    }
}
