/*
 * Handles the reply to unfavoriting an author: only when status is ok does it show a toast, clear
 * favorited and redraw the author with showAuthor.
 */
package com.calnorio.calnorio.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.SucessApbbean;

class FindAllUnfavoriteResponseListener implements com.android.volley.Response.Listener<String> {
	final FindAllDetailActivity activity;

	FindAllUnfavoriteResponseListener(FindAllDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		SucessApbbean sucessApbbean = JSON.parseObject(response,
				SucessApbbean.class);

		// Any other status leaves the screen unchanged and shows no message.
		if (sucessApbbean.status.equals("ok")) {
			Toast.makeText(activity, "收藏已取消", Toast.LENGTH_SHORT).show();
			activity.author.favorited = false;
			activity.showAuthor(activity.author);
		}
	}
}
