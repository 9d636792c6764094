/*
 * Click listener that opens PlayActivity from the wrapped ToPlayActivity's context, using the
 * activity_open entry animation.
 */
package com.calnorio.calnorio.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.PlayActivity;

class OpenPlayActivityListener implements View.OnClickListener {
	final  ToPlayActivity activity;
	OpenPlayActivityListener(ToPlayActivity activity) {
		this.activity = activity;

	}

	/**
	 * The context must be an Activity, because it is cast to apply the transition.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, PlayActivity.class);
		activity.context.startActivity(intent);
		((Activity)(activity.context)).overridePendingTransition(R.anim.activity_open, 0);
	}

}
