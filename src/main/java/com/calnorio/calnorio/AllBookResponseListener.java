/*
 * Volley success callback for the user's book request. It parses the JSON body into the static
 * book bean and book total on UserDataLoader, then broadcasts "book_refresh" so that screens
 * reload from those fields.
 */
package com.calnorio.calnorio;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.AllBookAppbean;

class AllBookResponseListener implements Response.Listener<String>
{
	final UserDataLoader loader;
    final Context context;

	AllBookResponseListener(UserDataLoader userloader, Context context)
	{
		this.loader = userloader;
		this.context = context;
	}

	@Override
	public void onResponse(String allBook)
	{

		UserDataLoader.allBook = JSON.parseObject(allBook, AllBookAppbean.class);

		// The body is parsed a second time as a generic object to read "total"; fastjson's
		// getIntValue gives 0 when the key is absent.
		UserDataLoader.bookTotal = JSON.parseObject(allBook).getIntValue("total");
		Intent intent = new Intent();
		intent.setAction("book_refresh");
		context.sendBroadcast(intent);
	}

}
