/*
 * Receives the reply to a banner-touch report and writes only an empty error-level log entry,
 * ignoring the response text.
 */
package com.calnorio.calnorio.fragment;

import android.util.Log;

import com.android.volley.Response;

class AdvertTouchResponseListener implements Response.Listener<String> {
  final AdvertClickListener listener;

  AdvertTouchResponseListener(AdvertClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(String response) {
    Log.e("", "");
  }
}
