/*
 * Supplies the activity's view pager with pages from a fixed list of fragments, titling each page
 * from the activity's tabTitles array.
 */
package com.calnorio.calnorio.activity;

import android.support.v4.app.Fragment;

import java.util.List;

class ExpenseFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private List<Fragment> fragments = null;
	final ExpenseActivity activity;

	public ExpenseFragmentPagerAdapter(ExpenseActivity activity, android.support.v4.app.FragmentManager fm, List fragments) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {

		// A null list gives zero pages instead of an error.
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {

		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// tabTitles needs at least as many entries as the fragment list, or this index is out of
		// bounds.
		return activity.tabTitles[position];
	}
}
