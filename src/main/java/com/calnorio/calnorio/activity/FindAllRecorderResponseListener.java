/*
 * When the recorder's details arrive, starts loading the recorder's book list with false, then
 * parses the recorder onto the activity and shows it.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.Authors;

class FindAllRecorderResponseListener implements com.android.volley.Response.Listener<String> {
	final FindAllDetailActivity activity;

	FindAllRecorderResponseListener(FindAllDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// This request starts before author is replaced with the parsed value.
		activity.getRecorderBookList(false);
		activity.author = JSON.parseObject(response, Authors.class);
		activity.showAuthor(activity.author);
	}
}
