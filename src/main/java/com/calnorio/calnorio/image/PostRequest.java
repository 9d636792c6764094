/*
 * POST without body parameters. Its headers are signed over an empty map, apiBaseUrl plus path,
 * and "POST", so only the URL and method feed the signature.
 */
package com.calnorio.calnorio.image;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.calnorio.calnorio.util.AppConstants;

import java.util.HashMap;
import java.util.Map;

class PostRequest extends StringRequest
{
    final VolleyRequester owner;

    final String path;

    PostRequest(VolleyRequester requester, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String s)
    {
        super(method, url, listener, errorListener);
        owner = requester;
        path = s;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        return owner.buildHeaders(new HashMap<String, String>(), AppConstants.apiBaseUrl+path,"POST");
    }
}
