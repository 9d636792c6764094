/*
 * Jumps the activity's list to the first entry under the letter touched on a side bar.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.view.SideBarLetterListener;

class AllBookLetterListener implements SideBarLetterListener {
	final AllBookActivity activity;

	AllBookLetterListener(AllBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Touches that arrive before the adapter exists are ignored.
		if (activity.adapter == null) {
			return;
		}
		// 该字母首次出现的位置
		int position = activity.adapter.getPositionForSection(s.charAt(0));
		// A position of -1 means no entry starts with this letter, so the list stays where it is.
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
