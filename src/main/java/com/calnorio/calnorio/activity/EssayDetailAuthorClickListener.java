/*
 * Opens the detail screen in author mode for the author whose id is stored in the tapped view's
 * tag.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;

import com.calnorio.calnorio.util.OtherMenu;

class EssayDetailAuthorClickListener implements View.OnClickListener {

	final EssayDetailActivity activity;

	EssayDetailAuthorClickListener(EssayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// The tag is turned to text and parsed, so it may be an Integer or a numeric String;
		// anything else throws NumberFormatException.
		int id = Integer.parseInt("" + view.getTag());
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("title", "作者详情");
		bundle.putSerializable("menu", OtherMenu.IntentActivity.author);
		activity.startIntent(FindAllDetailActivity.class, bundle);

	}
}
