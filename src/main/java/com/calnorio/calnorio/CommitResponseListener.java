/*
 * Volley success callback for UserCommit that parses the body into the static
 * UserDataLoader.commitResult, replacing any earlier value; no broadcast follows.
 */
package com.calnorio.calnorio;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.CommitAppbean;

class CommitResponseListener implements Response.Listener<String>
{
	final UserDataLoader loader;

	CommitResponseListener(UserDataLoader userloader)
	{
		this.loader = userloader;
	}

	@Override
	public void onResponse(String CommitResult)
	{

		UserDataLoader.commitResult = JSON.parseObject(CommitResult, CommitAppbean.class);
	}

}
