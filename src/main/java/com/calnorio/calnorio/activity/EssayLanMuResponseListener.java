/*
 * Stores the column fetched from the server on the activity, then requests its essays and updates
 * the screen.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.bean.Categories;

class EssayLanMuResponseListener implements com.android.volley.Response.Listener<String> {
	final EssayLanMuDetailActivity activity;

	EssayLanMuResponseListener(EssayLanMuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.category = JSON.parseObject(response, Categories.class);
		// goto is a reserved word in Java, so this key is copied by hand into gotos.
		activity.category.gotos = JSON.parseObject(response).getString("goto");
		// For the all_essaies target the column id becomes 0 and the favorite button is hidden, so
		// the essay request below uses column 0.
		if (activity.category.gotos.equals("all_essaies")) {
			activity.columnId = 0;
			activity.favButton.setVisibility(View.GONE);
		}
		EssayApi.getInstance(activity).GetLanmuEssay(activity,
				activity.columnId, activity.pageSize, activity.offset,
				activity.sortType);
		activity.setPullUIDate();
	}
}
