/*
 * Feeds a ViewPager from a prebuilt list of fragments. The page count and each page come straight
 * from that list, so it must not be null and positions index it directly.
 */
package com.calnorio.calnorio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/** fragment/viewpager 适配器 */
public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	ArrayList<Fragment> fragments;

	public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fs) {
		super(fm);
		this.fragments = fs;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
