/*
 * Writes a renewal notice into infoText from a reply with old and new expiry times and the new
 * service; the second line depends on whether the new service's key matches the member's current
 * one.
 */
package com.calnorio.calnorio.activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.Services;
import com.calnorio.calnorio.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

  class VipRenewResponse implements Response.Listener<String>
    {

	final NewVipActivity activity;

	VipRenewResponse(NewVipActivity newvipactivity)
        {
            activity = newvipactivity;
        }

	
	@Override
	public void onResponse(String s)
	    {
	        LogUtils.e("tag", s);
	        try {
	            Gson gsonObj = new Gson();
	            JSONObject json = new JSONObject(s);
	            String expire_in1 = json.getString("new_expire_in");
	            Services s1 = (Services) gsonObj.fromJson(json.getString("new_service"), Services.class);
	            String expire_in2 = json.getString("old_expire_in");

	            // Both expiry strings must match this pattern and are read in the default time
	            // zone; a mismatch throws ParseException.
	            SimpleDateFormat formatterOne = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            Calendar calendar1 = Calendar.getInstance();
	            calendar1.setTime(formatterOne.parse(expire_in1));
	            // Whole days remaining, truncated toward zero by the division by 86400000 ms, e.g.
	            // an expiry 36 hours ahead gives 1; a past expiry gives 0 or less.
	            int day1 = (int) ((calendar1.getTimeInMillis() - new Date().getTime()) / 86400000l);

	            Calendar calendar2 = Calendar.getInstance();
	            calendar2.setTime(formatterOne.parse(expire_in2));
	            int day2 = (int) ((calendar2.getTimeInMillis() - new Date().getTime()) / 86400000l);

	            StringBuffer sb = new StringBuffer();
	            sb.append("你的" + UserDataLoader.userInfo.member_service.name + "服务还剩"+day2 +UserDataLoader.userInfo.member_service.price_unit);
	            sb.append("\r\n");
	            if(UserDataLoader.userInfo.member_service.key.equals(s1.key)){
	                sb.append("新的购买不会对此产生影响，该剩余期限会为您保留。");
	            }else{
	                sb.append("本次付费成功后,将转换为" + s1.name + "服务" + day1 + s1.price_unit);
	            }
	            activity.infoText.setText(sb.toString());

	        } catch (Exception e) {
	            // A missing key, an unparsable date or an absent member_service lands here, and
	            // infoText keeps its previous text.
	            e.printStackTrace();
	        }
	    }
	}
