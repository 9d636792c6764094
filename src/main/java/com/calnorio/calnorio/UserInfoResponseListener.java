/*
 * Volley success callback that parses user info into the static UserDataLoader.userInfo. It also
 * stores the raw JSON under "user_cache" in SharedPrefs for later rereading.
 */
package com.calnorio.calnorio;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.UserInfoAppbean;
import com.calnorio.calnorio.util.SharedPrefs;

class UserInfoResponseListener implements Response.Listener<String>
{
	final UserDataLoader loader;
	
	UserInfoResponseListener(UserDataLoader userloader)
	{
		this.loader = userloader;
		
	}

	@Override
	public void onResponse(String userinfo)
	{

		UserDataLoader.userInfo = JSON.parseObject(userinfo, UserInfoAppbean.class);
		SharedPrefs.setCache("user_cache", userinfo);
	}

}
