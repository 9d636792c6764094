/*
 * Form POST. Volley encodes the map returned by getParams into the request body. The same map is
 * signed in the headers together with apiBaseUrl plus path and "POST".
 */
package com.calnorio.calnorio.image;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.calnorio.calnorio.util.AppConstants;

import java.util.HashMap;
import java.util.Map;

class PostParamsRequest extends StringRequest
{
    final VolleyRequester owner;

    final HashMap params;

    final String path;

    PostParamsRequest(VolleyRequester requester, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, HashMap hashmap, String s)
    {
        super(method, url, listener, errorListener);
        owner = requester;
        params = hashmap;
        path = s;
    }

    @Override
    protected Map<String, String> getParams()
    {
        // Returned as is; Volley sends no body when the map is null or empty.
        return params;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        return owner.buildHeaders(params, AppConstants.apiBaseUrl+path,"POST");
    }
}
