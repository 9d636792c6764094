/*
 * Logs the raw recorders response at error level under the tag "author", parses it into
 * AuthorsAppbean, passes its recorders list to HotActivity.toCategories and closes the loading
 * dialog.
 */
package com.calnorio.calnorio.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.bean.AuthorsAppbean;

/** 主播回调 **/
class HotRecordersListener implements Listener<String>{
	
	final HotActivity activity;

	HotRecordersListener(HotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		Log.e("author", response);
		AuthorsAppbean status = JSON.parseObject(response, AuthorsAppbean.class);
		activity.toCategories(status.recorders);
		// 关闭更新图标
		activity. loadingDialog9.dismiss();
	}
	
}
