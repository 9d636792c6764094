/*
 * When a column favorite request succeeds, sets the column's favorited flag, calls setPullUIDate
 * to show it and closes the progress dialog.
 */
package com.calnorio.calnorio.activity;

class EssayLanMuFavoriteResponseListener implements com.android.volley.Response.Listener<String> {
	final EssayLanMuDetailActivity activity;

	EssayLanMuFavoriteResponseListener(EssayLanMuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.category.favorited = true;
		activity.setPullUIDate();
		activity.loadingDialog6.dismiss();
	}
}
