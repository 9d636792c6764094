/*
 * Closes the progress dialog once the feedback request succeeds and shows a short thank-you toast.
 */
package com.calnorio.calnorio.activity;

import android.widget.Toast;

class FeedBackResponseListener implements com.android.volley.Response.Listener<String> {
	final FeedBackAction action;

	FeedBackResponseListener(FeedBackAction action) {
		this.action = action;
	}

	@Override
	public void onResponse(String response) {
		action.loadingDialog.dismiss();
		Toast.makeText(action, "谢谢你的支持", Toast.LENGTH_SHORT).show();
	}
}
