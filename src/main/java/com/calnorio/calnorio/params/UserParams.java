/*
 * Builds the form maps for account calls: action-based mobile requests, sign-up, login, mobile and
 * profile updates, device registration, recharge, order status and audio. A shared instance is
 * created on first use. Every method returns a new HashMap. String arguments are stored as given,
 * and numbers are converted with "" +.
 */
package com.calnorio.calnorio.params;

import android.app.Activity;

import com.calnorio.calnorio.util.DeviceUtils;

import java.util.HashMap;

public class UserParams
{
    public static UserParams instance = null;
    public static UserParams getInstance() {
        if ( instance == null ) {
            instance = new UserParams();
        }
        return instance;
    }

    public HashMap<String,String> UserPhoneYna(String str){
        HashMap<String,String> map = new HashMap<String,String>();
        // The fixed action value tells these mobile-only maps apart; UserForgot and
        // UserUpdateMobile differ only in this value.
        map.put("action", "register");
        map.put("mobile",str);
        return map;
    }
    public HashMap<String,String> UserForgot(String password){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("action", "forgot");
        // The argument is stored under mobile.
        map.put("mobile",password);
        return map;
    }
    public HashMap<String,String> UserSinge(String phone,String password,String yonghu){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("mobile",phone);
        map.put("password",password);
        map.put("verify_code",yonghu);
        return map;
    }
    public HashMap<String,String> UserLogine(String phone,String password){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("password",password);
        // phone is stored under username, not mobile.
        map.put("username",phone);
        return map;
    }

    public HashMap<String,String> UserUpdateMobile(String setPhone){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("action", "update_mobile");
        map.put("mobile",setPhone);
        return map;
    }

    /**
     * 修改用户信息
     * @param key 要修改的字段
     * @param path 新的值
     */
    public HashMap<String,String> UserUpdateInfo(String key,String path){
        HashMap<String, String> map = new HashMap<String, String>();
        // key + "" turns a null key into the string "null"; the map holds one entry from the field
        // name to its new value.
        map.put(key+"",path);
        return map;
    }

    /**
     * 注册设备
     */
    public HashMap<String,String> RegisterDevice(Activity activity,String appVersionName){
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("app_version",  appVersionName);
        params.put("device_type", "android");
        // install_id and push_id both get the value of getAndroidID, read through two separate
        // DeviceUtils objects.
        params.put("install_id",  new DeviceUtils().getAndroidID(activity));
        params.put("push_id",     new DeviceUtils().getAndroidID(activity));
        return params;
    }

    /**
     * 充值请求，发送给服务器的参数
     */
    public HashMap<String,String> aceetChongz(float id,String zhifubao){
        HashMap<String, String> params = new HashMap<String, String>();
        // The float is formatted by Java's float-to-string rules: 6f gives "6.0" and 0.1f gives
        // "0.1".
        params.put("amount",""+id);
        params.put("payment",zhifubao);
        return params;
    }

    public HashMap<String,String> aceetChongzState(int order_id){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id",""+order_id);
        return params;
    }

    public HashMap<String,String> addAuoids(String  audio_id){
        HashMap<String, String> params = new HashMap<String, String>();
        // audio_id is stored as given, so a null stays null.
        params.put("audio_id",audio_id);
        return params;
    }
}
