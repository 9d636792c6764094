/*
 * When the unfavorite request succeeds, clears the category's favorited flag, refreshes the view
 * through setPullUIDate and dismisses loadingDialog10.
 */
package com.calnorio.calnorio.activity;

import com.android.volley.Response.Listener;

class LingYUnfavoriteListener implements Listener<String>{
	
	final LingYdetailActivity activity;

	LingYUnfavoriteListener(LingYdetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.category.favorited = false;
		activity.setPullUIDate();
		activity.loadingDialog10.dismiss();
	}

}
