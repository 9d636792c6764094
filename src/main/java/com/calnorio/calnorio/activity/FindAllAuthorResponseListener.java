/*
 * When the author's details arrive, starts loading the author's book list with false, then parses
 * the author onto the activity and shows it.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.Authors;

class FindAllAuthorResponseListener implements com.android.volley.Response.Listener<String> {
	final FindAllDetailActivity activity;

	FindAllAuthorResponseListener(FindAllDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// This request starts before author is replaced with the parsed value.
		activity.getAoutherBookList(false);
		activity.author = JSON.parseObject(response, Authors.class);
		activity.showAuthor(activity.author);
	}
}
