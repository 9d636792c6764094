/*
 * On the author response, dismisses the loading dialog, starts loading the book list, then parses
 * the body into an Authors object that is kept on the activity and shown.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.bean.Authors;

/** 作家信息加载回调 **/
class FindAllDetailAuthorsListener implements Listener<String>{
	
	final FindAllDetailActivity activity;

	FindAllDetailAuthorsListener(FindAllDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.loadingDialog7.dismiss();
		activity.loadBookList(false);
		activity.author = JSON.parseObject(response, Authors.class);
		activity.showAuthor(activity.author);
	}

}
