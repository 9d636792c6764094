/*
 * Starts the search screen with the tapped view's tag as the search keyword.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.view.View;

class EssayDetailSearchClickListener implements View.OnClickListener {
	final EssayDetailActivity activity;

	EssayDetailSearchClickListener(EssayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// String concatenation turns any tag into text, so a null tag becomes the word null rather
		// than throwing.
		String keyWord = ""+v.getTag();
		Intent intent = new Intent();
		intent.putExtra("keyword", keyWord);
		intent.setClass(activity, NewSearchActivity.class);
		activity.startActivity(intent);
	}
}
