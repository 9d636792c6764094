/*
 * Receives the reply to the touch report that BannerClickListener sends after a banner tap. The
 * body is ignored and only an empty log entry is written.
 */
package com.calnorio.calnorio.fragment;

import android.util.Log;

import com.android.volley.Response;

class AdvertTouchResponseListener2 implements Response.Listener<String> {
    AdvertTouchResponseListener2(BannerClickListener bannerClickListener) {
        this.bannerClick = bannerClickListener;
    }

    @Override
    public void onResponse(String response) {
        Log.e("", "");
    }

    final BannerClickListener bannerClick;
}
