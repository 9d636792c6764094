/*
 * Opens the book detail screen for the book id held in the tapped view's tag.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.view.View;

class EssayDetailBookClickListener implements View.OnClickListener {
	final EssayDetailActivity activity;

	EssayDetailBookClickListener(EssayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent_Photo = new Intent(activity,
				NewBookDetailActivity.class);
		// The cast requires the tag to be an Integer, or a ClassCastException is thrown.
		intent_Photo.putExtra("id", (Integer) view.getTag());
		activity.startActivity(intent_Photo);
	}
}
