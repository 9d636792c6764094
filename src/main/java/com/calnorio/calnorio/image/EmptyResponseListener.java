/*
 * Success listener that discards the response body, for calls such as logout where the result is
 * not needed.
 */
package com.calnorio.calnorio.image;

import com.android.volley.Response;

class EmptyResponseListener implements Response.Listener<String>
{
    final ApiErrorListener errorListener;

    EmptyResponseListener(ApiErrorListener listener)
    {
        this.errorListener = listener;

    }

    @Override
    public void onResponse(String str)
    {
    }
}
