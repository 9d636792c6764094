/*
 * When a column unfavorite request succeeds, clears the column's favorited flag, calls
 * setPullUIDate to show it and closes the progress dialog.
 */
package com.calnorio.calnorio.activity;

class EssayLanMuUnfavoriteResponseListener implements com.android.volley.Response.Listener<String> {
	final EssayLanMuDetailActivity activity;

	EssayLanMuUnfavoriteResponseListener(EssayLanMuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.category.favorited = false;
		activity.setPullUIDate();
		activity.loadingDialog6.dismiss();
	}
}
