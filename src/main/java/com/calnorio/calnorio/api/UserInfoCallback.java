/*
 * Wraps a user-info listener: each response is parsed with fastjson into UserInfoAppbean and
 * stored in UserDataLoader.userInfo, refreshAdPermission runs, and only then is the raw string
 * forwarded.
 */
package com.calnorio.calnorio.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.UserInfoAppbean;
import com.calnorio.calnorio.util.AuthorUtils;

class UserInfoCallback implements Listener<String> {

	final UserApi userApi;
	final Listener listener;
	
	UserInfoCallback(UserApi userApi, Listener listener){
		this.userApi = userApi;
		this.listener = listener;
	}
	
	@Override
	public void onResponse(String response) {
		UserDataLoader.userInfo = JSON.parseObject(response, UserInfoAppbean.class);
		AuthorUtils.refreshAdPermission();
		listener.onResponse(response);
	}
	

}
