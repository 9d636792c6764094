/*
 * Keeps the welcome screen's indicator in step with the pager by passing each newly selected page
 * index to the activity's updateIndicator. Scroll events are ignored.
 */
package com.calnorio.calnorio.activity;

import android.support.v4.view.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
	final WelcomeActivity activity;

	WelcomePageChangeListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public void onPageSelected(int position) {
		activity.updateIndicator(position);
	}
}
