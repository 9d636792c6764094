/*
 * Central point for API calls. It owns one RequestQueue and prefixes each relative path with
 * apiBaseUrl. Each call is wrapped in a request subclass whose getHeaders calls back into
 * buildHeaders for signed headers. Every request gets a 60-second, no-retry policy and is queued
 * only while UserDataLoader.enabled is true. The GET variants put parameters in the query string
 * and the form POST puts them in the body. Image loading goes through the RequestManager
 * singleton, which gets this requester's queue and activity on first use.
 */
package com.calnorio.calnorio.image;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.SignatureUtil;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class VolleyRequester
{
    /**
     * Created by the first getInstance call; the activity and queue from that call are reused by
     * every later call.
     */
    private static VolleyRequester instance = null;
    private Activity activity;
    private RequestQueue requestQueue;

    private VolleyRequester(Activity activity)
    {
        this.activity = activity;
        this.requestQueue = Volley.newRequestQueue(activity);
    }

    /**
     * Called by the request subclasses from getHeaders. The signature is computed from paramMap,
     * method and the full URL, so these must describe the request actually sent. The device ID and
     * access token headers are added only when a value is stored.
     */
    public final HashMap<String,String> buildHeaders(HashMap<String,String> paramMap,String url,String method)
    {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        Log.e("devlog",SharedPrefs.getString(AppConstants.deviceIdKey)+",sss");
        if (!SharedPrefs.isEmpty(AppConstants.deviceIdKey))
        {
            headers.put("X-Device-Id", "" + SharedPrefs.getString(AppConstants.deviceIdKey));
        }
        headers.put("X-App-Id", "" + AppConstants.appKey);
        headers.put("X-Request-Sign", ""+SignatureUtil.getSignature(paramMap,method,url));
        // The branch is empty on purpose: with no stored token, the X-Access-Token header is left
        // out.
        if (SharedPrefs.isEmpty(AppConstants.accessTokenKey)){
        }else{
            headers.put("X-Access-Token", ""+SharedPrefs.getString(AppConstants.accessTokenKey));
        }
        return headers;
    }

    public static VolleyRequester getInstance(Activity activity)
    {
        // Later calls return the first instance and ignore the activity they pass.
        if (instance == null) {
            instance = new VolleyRequester(activity);
        }
        return instance;
    }

    public ImageLoader getImageLoader()
    {
        return RequestManager.getInstance(requestQueue, activity).getImageLoader();
    }

    public void getStringGETJsonData(String path,Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        String url = AppConstants.apiBaseUrl+path;
        GetRequest request = new GetRequest(this,com.android.volley.Request.Method.GET,url, listener, errorListener,path);
        // A 60000 ms timeout, 0 retries and a backoff multiplier of 0, so each request is tried
        // exactly once.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0.0F));
        request.setShouldCache(Boolean.TRUE);
        // When disabled, the request is built but never queued, so neither listener is called.
        if (UserDataLoader.enabled){
            this.requestQueue.add(request);
        }
    }

    /**
     * Builds the query in HashMap iteration order with URL-encoded values. {limit=10} gives
     * path + "?limit=10".
     */
    public void getStringGETJsonData(String path,HashMap<String,String> paramMap,Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        // A null map leaves path unchanged, and null is then passed to the request for signing.
        if (paramMap!=null)
        {
            Iterator iterator = paramMap.keySet().iterator();
            StringBuffer stringBuffer = new StringBuffer();
            while(iterator.hasNext())
            {
                String key = (String)iterator.next();
                String val = paramMap.get(key);
                stringBuffer.append(key).append("=");
                try {
                    // "" + val turns a null value into "null". Keys are appended without encoding.
                    // Values use form encoding, so {q=a b} becomes "q=a+b".
                    stringBuffer.append(URLEncoder.encode("" + val, "utf-8"));
                }catch(UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                stringBuffer.append("&");
            }
            // Only the trailing '&' is removed; an empty map adds no '?' to the path.
            if (stringBuffer.length()>0)
            {
                path = path+"?"+stringBuffer.subSequence(0, stringBuffer.length()-1).toString();
            }
        }
        String url = AppConstants.apiBaseUrl+path;
        // path now includes the query string, so the signature made in buildHeaders covers it too.
        ParamGetRequest request = new ParamGetRequest(this,com.android.volley.Request.Method.GET,url, listener, errorListener,paramMap,path);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0.0F));
        request.setShouldCache(Boolean.TRUE);
        if (UserDataLoader.enabled){
            this.requestQueue.add(request);
        }
    }

    public void getStringPOSTJsonData(String path,Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        String url = AppConstants.apiBaseUrl+path;
        PostRequest request = new PostRequest(this,com.android.volley.Request.Method.POST,url, listener, errorListener,path);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0.0F));
        request.setShouldCache(Boolean.TRUE);
        if (UserDataLoader.enabled){
            this.requestQueue.add(request);
        }
    }

    /**
     * 表单POST请求
     *
     * @param path     访问地址
     * @param listener 成功回调函数
     * @param errorListener 失败回调
     * @param paramsMap 表单参数
     */
    public void getStringPOSTJsonData(String path,Response.Listener<String> listener,Response.ErrorListener errorListener,HashMap<String,String> paramsMap)
    {
        String url = AppConstants.apiBaseUrl+path;
        // paramsMap is used both as the form body and as input to the signature.
        PostParamsRequest request = new PostParamsRequest(this,com.android.volley.Request.Method.POST,url,listener,errorListener,paramsMap,path);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0.0F));
        request.setShouldCache(Boolean.TRUE);
        // 如果可用，则请求
        if (UserDataLoader.enabled){
            this.requestQueue.add(request);
        }
    }

    /**
     * 解析Map中的数据，为json
     */
    public JSONObject map2JsonObject(Map<String, String> map)
    {
        // A null map gives an empty JSON object instead of failing.
        if (map== null) map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext())
        {
            String key = it.next();
            // Every value is stored as a string, and a null value becomes "null".
            String vau = "" + map.get(key);
            try
            {
                jsonObject.put(key, vau);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public void setImageLoader(ImageView imageView, int loadingImage,
                               int failImage, String url)
    {
        // Volley's listener shows loadingImage while the image loads and failImage on error;
        // lookups go through the shared ImageLoader's cache.
        RequestManager.getInstance(this.requestQueue, this.activity).getImageLoader().get(url, ImageLoader.getImageListener(imageView, loadingImage, failImage));
    }

    public void volleyParamGet(String path,HashMap<String,String> paramsMap,Response.Listener<JSONObject> listener,Response.ErrorListener errorListener)
    {
        StringBuffer param = new StringBuffer();
        // paramsMap must not be null here, unlike in the map variant of getStringGETJsonData.
        Iterator it = paramsMap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String vau = "" + paramsMap.get(key);
            param.append(key).append("=");
            try {
                param.append(URLEncoder.encode(vau, "utf-8"));
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }

            param.append("&");
        }
        String url = null;
        // Any entry leaves at least "k=&", which is two characters, so this passes whenever the
        // map has entries.
        if (param.length() > 1) {
            String str = AppConstants.apiBaseUrl + path + "?"
                    + param.substring(0, param.length() - 1);
            url = str;
        }
        // The URL carries the encoded query, while the headers are signed over the bare path plus
        // paramsMap; the map is also turned into a JSON body.
        JsonGetRequest request = new JsonGetRequest(this,
                com.android.volley.Request.Method.GET, url, map2JsonObject(paramsMap),
                listener, errorListener,
                paramsMap,path);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0.0F));
        request.setShouldCache(Boolean.TRUE);
        if (UserDataLoader.enabled){
            this.requestQueue.add(request);
        }
    }
}
