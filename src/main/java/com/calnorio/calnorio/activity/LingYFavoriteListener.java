/*
 * When the favorite request succeeds, marks the activity's category as favorited, refreshes the
 * view through setPullUIDate and dismisses loadingDialog10.
 */
package com.calnorio.calnorio.activity;

import com.android.volley.Response.Listener;

class LingYFavoriteListener implements Listener<String>{
	
	final LingYdetailActivity activity;

	LingYFavoriteListener(LingYdetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.category.favorited = true;
		activity.setPullUIDate();
		activity.loadingDialog10.dismiss();
	}

}
