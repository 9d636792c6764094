/*
 * Turns a failed Volley request into feedback for the user. When the server sent a body, it is
 * parsed as ErrorAppbean. Error code 1001 clears the cached data, opens LoginActivity once and
 * logs out on the server; any other code shows the server's error text. With no response at all it
 * shows a network notice, and any exception during parsing falls back to showing Volley's own
 * message.
 */
package com.calnorio.calnorio.image;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calnorio.calnorio.JustApp;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.ErrorAppbean;
import com.calnorio.calnorio.util.SharedPrefs;

public class ApiErrorListener implements Response.ErrorListener
{
    /**
     * Static, so every instance shares it; once true, later 1001 responses show the toast instead
     * of opening the login screen again.
     */
    public static boolean loginRedirecting = false;
    private Activity activity;

    public ApiErrorListener(Activity activity)
    {
        this.activity = activity;
    }


    /**
     *请求失败回调函数
     * @param error 错误对象
     */
    @Override
    public void onErrorResponse(VolleyError error)
    {

        try{
            // networkResponse is null when no HTTP response came back, for example on a timeout or
            // with no connection.
            if(error.networkResponse!=null){
                String respStr = new String(error.networkResponse.data);
                // A body that is not JSON, or that parses to null, throws here or at the field
                // access below and ends up in the catch block.
                ErrorAppbean errorBean = JSON.parseObject(respStr, ErrorAppbean.class);

                // 需要重新登录（只跳转一次）
                if (errorBean.error_code==1001 && !loginRedirecting)
                {
                    // 清除缓存
                    SharedPrefs.clearCache();

                    // Set before the activity starts, so errors that arrive from other requests in
                    // the meantime do not redirect a second time.
                    loginRedirecting = true;
                    Intent intent = new Intent();
                    intent.setClass(activity,LoginActivity.class);
                    activity.startActivity(intent);
                    // The logout result is ignored. Its own failure goes through a new
                    // ApiErrorListener, which takes the toast branch because the flag is already
                    // true.
                    new UserApi(activity).logout(new EmptyResponseListener(this), new ApiErrorListener(activity));
                }
                else
                {
                    Toast.makeText(JustApp.getInstance(), errorBean.error,Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(JustApp.getInstance(), "检测不到网络，请检查网络设置~",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
            if(error!=null){
                Toast.makeText(JustApp.getInstance(), error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
