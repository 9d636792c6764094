/*
 * Volley success callback for the start screen. It parses the advert JSON and, if at least one
 * advert came back, loads the first advert's large image into StartActivity.startImage, with
 * ui_start as the placeholder.
 */
package com.calnorio.calnorio;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Adverts;
import com.calnorio.calnorio.util.image.ImageLoader2;

class StartAdvertResponseListener implements Response.Listener<String> {
    final StartActivity activity;

    StartAdvertResponseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String data) {
        Log.e("start", data);

        Adverts adverts = JSON.parseObject(data, Adverts.class);
        // With zero adverts the start image view keeps whatever it already shows.
        if (adverts.adverts.size() > 0) {
            ImageLoader2.getCommonImage(activity.startImage, R.drawable.ui_start, adverts
                    .adverts.get(0).image.large);
        }

    }
}
