/*
 * Parses the publishers popularity response into AuthorsAppbean, the same bean class used for
 * authors and recorders, passes only its publishers list to HotActivity.toCategories, then closes
 * the loading dialog.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.bean.AuthorsAppbean;

/** 听过出版机构人气榜 **/
class HotPublishersListener implements Listener<String>{
	
	final HotActivity activity;

	HotPublishersListener(HotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		AuthorsAppbean status = JSON.parseObject(response, AuthorsAppbean.class);
		activity.toCategories(status.publishers);
		// 关闭更新图标
		activity. loadingDialog9.dismiss();
	}
	
}
