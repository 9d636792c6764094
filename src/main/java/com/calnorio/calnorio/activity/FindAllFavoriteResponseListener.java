/*
 * Handles the reply to favoriting an author: only when status is ok does it show a toast, set
 * favorited and redraw the author with showAuthor.
 */
package com.calnorio.calnorio.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.SucessApbbean;

class FindAllFavoriteResponseListener implements com.android.volley.Response.Listener<String> {
	final FindAllDetailActivity activity;

	FindAllFavoriteResponseListener(FindAllDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		SucessApbbean sucessApbbean = JSON.parseObject(response,
				SucessApbbean.class);
		// Any other status leaves the screen unchanged and shows no message.
		if (sucessApbbean.status.equals("ok")) {
			Toast.makeText(activity, "收藏成功!", Toast.LENGTH_SHORT).show();
			activity.author.favorited = true;
			activity.showAuthor(activity.author);
		}
	}
}
