/*
 * String GET used by the parameterized getStringGETJsonData. Its headers are signed with the
 * caller's map and apiBaseUrl plus path, where path already includes the encoded query string.
 */
package com.calnorio.calnorio.image;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.calnorio.calnorio.util.AppConstants;

import java.util.HashMap;
import java.util.Map;

class ParamGetRequest extends StringRequest
{
    final VolleyRequester owner;

    /**
     * This is null when the caller passed a null map.
     */
    final HashMap params;

    final String path;

    ParamGetRequest(VolleyRequester requester, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, HashMap hashmap, String path)
    {
        super(method, url, listener, errorListener);
        owner = requester;
        params = hashmap;
        this.path = path;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        return owner.buildHeaders(params, AppConstants.apiBaseUrl+path,"GET");
    }

}
