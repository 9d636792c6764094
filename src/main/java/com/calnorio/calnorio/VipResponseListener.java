/*
 * Volley success callback that logs the VIP response and parses it into the static
 * UserDataLoader.vipInfo, overwriting any earlier value, without triggering any UI refresh.
 */
package com.calnorio.calnorio;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Vipappbean;

class VipResponseListener implements Response.Listener<String>
{
	final UserDataLoader loader;

	VipResponseListener(UserDataLoader userloader)
	{
		this.loader = userloader;
	}

	@Override
	public void onResponse(String vipInfo)
	{
		Log.e("vip", vipInfo);
		UserDataLoader.vipInfo = JSON.parseObject(vipInfo, Vipappbean.class);

	}

}
