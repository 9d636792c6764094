/*
 * Parses the authors popularity response into AuthorsAppbean, hands its authors list to
 * HotActivity.toCategories, then closes the loading dialog.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.bean.AuthorsAppbean;

/** 听过作者人气榜 **/
class HotAuthorsListener implements Listener<String>{
	
	final HotActivity activity;

	HotAuthorsListener(HotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		AuthorsAppbean status = JSON.parseObject(response, AuthorsAppbean.class);
		activity.toCategories(status.authors);
		// 关闭更新图标
		activity. loadingDialog9.dismiss();
	}
	
}
