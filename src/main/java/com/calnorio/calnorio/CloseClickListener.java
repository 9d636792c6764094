/*
 * Finishes the given activity on click; setupActionBar attaches it to the action bar back icon.
 */
package com.calnorio.calnorio;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final BaseActivity activity;

	CloseClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
