/*
 * Shows the feedback screen's progress dialog, then submits the feedback when the button is
 * tapped.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

class FeedBackClickListener implements View.OnClickListener {
	final FeedBackAction action;

	FeedBackClickListener(FeedBackAction action) {
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		action.loadingDialog.show();
		action.submitFeedback();
	}
}
