/*
 * JSON-object GET whose headers are signed by buildHeaders over the caller's parameter map,
 * apiBaseUrl plus path, and "GET". volleyParamGet passes the bare path here, while the URL it
 * sends already carries the query string.
 */
package com.calnorio.calnorio.image;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calnorio.calnorio.util.AppConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class JsonGetRequest extends JsonObjectRequest
{
    final VolleyRequester owner;

    /**
     * The same map that was encoded into the query string; here it is used only for the signature.
     */
    final HashMap params;

    final String path;

    JsonGetRequest(VolleyRequester owner, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener, HashMap hashmap, String path)
    {
        super(method, url, jsonRequest, listener, errorListener);
        this.owner = owner;
        this.params = hashmap;
        this.path = path;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        return owner.buildHeaders(params, AppConstants.apiBaseUrl+path, "GET");
    }

}
