/*
 * Parses the categories response into BookLinYAppbean and stores its categories in the static
 * UserDataLoader.categories, where other code can read them, then has LingYdetailActivity rebuild
 * its view through setPullUIDate.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.BookLinYAppbean;

class LingYCategoriesListener implements Listener<String>{
	
	final LingYdetailActivity activity;

	LingYCategoriesListener(LingYdetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		BookLinYAppbean appbean = JSON.parseObject(response, BookLinYAppbean.class);
		UserDataLoader.categories = appbean.categories;
		activity.setPullUIDate();
	}

}
