/*
 * Touch feedback for a view on the detail screen: the view turns half transparent on press and
 * opaque again on release.
 */
package com.calnorio.calnorio.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pressed look of the favourite button; returns false so the click still arrives.
 */
class CollectTouchListener implements View.OnTouchListener {
	final FindAllDetailActivity activity;

	CollectTouchListener(FindAllDetailActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setAlpha(0.5f);
				break;
			case MotionEvent.ACTION_UP:
			// ACTION_CANCEL also restores full opacity, so a press that turns into a scroll or is
			// intercepted does not leave the view dimmed.
			case MotionEvent.ACTION_CANCEL:
				v.setAlpha(1.0f);
				break;
		}
		return false;
	}
}
