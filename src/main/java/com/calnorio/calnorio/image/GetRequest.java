/*
 * String request with no body parameters. Its headers come from VolleyRequester.buildHeaders,
 * which signs an empty parameter map together with apiBaseUrl plus path and "GET".
 */
package com.calnorio.calnorio.image;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.calnorio.calnorio.util.AppConstants;

import java.util.HashMap;
import java.util.Map;

class GetRequest extends StringRequest
{
    final VolleyRequester owner;

    final String path;

    GetRequest(VolleyRequester requester, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String s)
    {
        super(method, url, listener, errorListener);
        owner = requester;
        path = s;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        // Built when Volley asks for headers, not at construction, so the current token and device
        // ID are read at send time.
        return owner.buildHeaders(new HashMap<String, String>(), AppConstants.apiBaseUrl+path,"GET");
    }

}
