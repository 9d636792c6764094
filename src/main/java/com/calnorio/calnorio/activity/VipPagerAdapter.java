/*
 * Pages the VIP screen's fragments. The page count and titles come from the static tabTitles list,
 * and each page comes from the activity's fragments list at the same position.
 */
package com.calnorio.calnorio.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class VipPagerAdapter extends FragmentPagerAdapter {
	final VipInfoActivity activity;

	public VipPagerAdapter(VipInfoActivity argActivity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = argActivity;
	}

	@Override
	public int getCount() {
		return VipInfoActivity.tabTitles.size();
	}

	@Override
	public Fragment getItem(int position) {
		return this.activity.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return VipInfoActivity.tabTitles.get(position);
	}
}
