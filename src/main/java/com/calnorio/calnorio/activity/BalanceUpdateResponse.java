/*
 * Handles a purchase response on the favourites screen. Only on status "ok" does it subtract the
 * amount from the shared cached user's balance, round that balance to two decimals and reload the
 * list from the first page.
 */
package com.calnorio.calnorio.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.SucessApbbean;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;

import java.math.BigDecimal;

class BalanceUpdateResponse implements com.android.volley.Response.Listener<String> {
    final MyLoveActivity activity;

    final float amount;
    BalanceUpdateResponse(MyLoveActivity activity,float amount) {
        this.activity = activity;
        this.amount = amount;
    }

    public void onResponse(String response) {
        SucessApbbean responseObj = (SucessApbbean) JSON.parseObject(response, SucessApbbean.class);
        // Any other status leaves the balance and the list untouched.
        if (responseObj.status.equals("ok")) {
            UserDataLoader.userInfo.balance = UserDataLoader.userInfo.balance - amount;
            // Rounding the float through BigDecimal with HALF_UP removes float drift. For example,
            // 10.0 minus 3.333 is stored near 6.6669998, which rounds to 6.67.
            BigDecimal placeOne=new BigDecimal(UserDataLoader.userInfo.balance.floatValue());
            UserDataLoader.userInfo.balance = (float)placeOne.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();

            // Resetting the offset to 0 makes GetMyLove fetch the first page again rather than the
            // next one.
            activity.pageIndex = 0;
            new ContentApi(activity).GetMyLove(activity, SharedPrefs.getInt(AppConstants.userIdKey), activity.pageSize, activity.pageIndex);
            Toast.makeText(activity, "",Toast.LENGTH_SHORT).show();
        }
    }
}
