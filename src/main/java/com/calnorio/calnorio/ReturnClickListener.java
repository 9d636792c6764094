/*
 * Finishes the given activity on click; setupActionBarWithRight attaches it to the action bar back
 * icon.
 */
package com.calnorio.calnorio;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {

	final BaseActivity activity;

	ReturnClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
