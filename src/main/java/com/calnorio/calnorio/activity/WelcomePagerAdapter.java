/*
 * Shows the welcome screen's prebuilt page views in a pager. Each page object is the view itself,
 * added to the container when created and removed when destroyed.
 */
package com.calnorio.calnorio.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class WelcomePagerAdapter extends PagerAdapter {
	final WelcomeActivity activity;

	WelcomePagerAdapter(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int position, Object object) {
		// The view is looked up again by position; it is the same pageViews entry that
		// instantiateItem returned as object.
		viewGroup.removeView((View) this.activity.pageViews.get(position));
	}

	@Override
	public int getCount() {
		return this.activity.pageViews.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		viewGroup.addView((View) this.activity.pageViews.get(position));
		return this.activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity check works because instantiateItem returns the very view it added.
		return view == object;
	}
}
