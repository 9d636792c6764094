/*
 * Holds a Volley RequestQueue and a shared ImageLoader backed by a BitmapCache sized from the
 * app's memory class. getInstance creates the instance on its first call and ignores its arguments
 * after that. The constructor runs init, which replaces the static ImageLoader. A request added
 * with a tag can later be cancelled, along with others carrying that tag, through cancelAll.
 */
package com.calnorio.calnorio.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class RequestManager
{
    private static RequestManager instance = null;
    /**
     * Static, and rebuilt by every construction, so all instances use the last loader created.
     */
    private static ImageLoader imageLoader;
    private RequestQueue requestQueue;

    public RequestManager(RequestQueue requestQueue, Activity activity)
    {
        this.requestQueue = requestQueue;
        init(activity);
    }

    public static RequestManager getInstance(RequestQueue requestQueue, Activity activity)
    {
        if (instance == null) {
            instance = new RequestManager(requestQueue, activity);
        }
        return instance;
    }

    public void addRequest(Request<?> paramRequest, Object paramObject)
    {
        if (paramObject != null) {
            // Null tags are not set, so such requests cannot be cancelled by tag.
            paramRequest.setTag(paramObject);
        }
        this.requestQueue.add(paramRequest);
    }

    public void cancelAll(Object paramObject)
    {
        this.requestQueue.cancelAll(paramObject);
    }

    public ImageLoader getImageLoader()
    {
        if (imageLoader == null) {
            throw new IllegalStateException("imageloader没有实例化");
        }
        return imageLoader;
    }

    public RequestQueue getRequestQueue()
    {
        if (this.requestQueue == null) {
            throw new IllegalStateException("RequestQueue not initialized");
        }
        return this.requestQueue;
    }

    @TargetApi(5)
    public void init(Context context)
    {
        // 图片缓存使用可用内存的八分之一
        int i = 1048576 * ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass returns megabytes. A class of 64 gives 64 × 1048576 = 67108864 bytes, so
        // 8388608 is passed to BitmapCache.
        imageLoader = new ImageLoader(this.requestQueue, new BitmapCache(i / 8));
    }
}
