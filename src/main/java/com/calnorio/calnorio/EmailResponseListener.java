/*
 * Volley success callback for UserEmail that stores the parsed CommitAppbean in the static
 * UserDataLoader.emailResult, overwriting the previous result, and sends no broadcast.
 */
package com.calnorio.calnorio;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.CommitAppbean;

class EmailResponseListener implements Response.Listener<String>
{
	final UserDataLoader loader;

	EmailResponseListener(UserDataLoader userloader)
	{
		this.loader = userloader;
	}

	@Override
	public void onResponse(String emailResult)
	{

		UserDataLoader.emailResult = JSON.parseObject(emailResult, CommitAppbean.class);
	}

}
