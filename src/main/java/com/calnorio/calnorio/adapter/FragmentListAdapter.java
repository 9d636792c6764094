/*
 * Pager adapter backed by a plain list of fragments, with one page per element in list order.
 */
package com.calnorio.calnorio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

	/**
	 * Starts empty; the two-argument constructor keeps the caller's list itself rather than a
	 * copy, so that list's contents decide the pages.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public FragmentListAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * The list passed here must not be null, since getCount reads its size.
	 */
	public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		if (fragments.size() > 0) {
			return fragments.size();
		}
		return 0;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
