/*
 * On the first pre-draw pass, scrolls the play list to the current item once and then clears the
 * flag. Returning true lets each draw go ahead.
 */
package com.calnorio.calnorio.fragment;

import android.view.ViewTreeObserver;

class ScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final PlayListFragment owner;

	ScrollOnPreDrawListener(PlayListFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreDraw() {
		if (this.owner.needsInitialScroll) {
			this.owner.scrollToCurrent();
		}
		this.owner.needsInitialScroll = false;
		return true;
	}
}
