/*
 * On click, opens AllBookActivity with the current menuType passed in a bundle as the serializable
 * "menu" extra.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;

class HotMenuClickListener implements View.OnClickListener {
	
	final HotActivity activity;

	HotMenuClickListener(HotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("menu", activity.menuType);
		activity.startIntent(AllBookActivity.class, bundle);
	}
}
