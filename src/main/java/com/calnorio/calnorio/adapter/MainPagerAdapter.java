/*
 * Serves a fixed list of fragments to a pager and names each tab from one of three title sets
 * chosen by mode.
 */
package com.calnorio.calnorio.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calnorio.calnorio.activity.VipInfoActivity;

import java.util.List;

public class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private String[] mainTabTitles = { "图书", "短文", "作者", "播音", "下载中" };
	private String[] secondaryTabTitles = { "栏目", "作者", "播音", "出品方" };
	private List<Fragment> fragments = null;
	private int mode = 0;

	public MainPagerAdapter(FragmentManager fm,
			List<Fragment> fragments, int mode) {
		super(fm);
		this.fragments = fragments;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		// A null or empty fragment list gives zero pages.
		return fragments == null || fragments.size() <= 0 ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public CharSequence getPageTitle(int position) {
		// Mode 0 uses the main titles, mode 1 the secondary titles, and any other value
		// VipInfoActivity.tabTitles. Positions wrap by modulo, so position 6 in mode 0 reads index
		// 1, which is 短文.
		return mode == 0 ? (mainTabTitles[position % mainTabTitles.length])
				: (mode == 1 ? secondaryTabTitles[position % secondaryTabTitles.length]
						: VipInfoActivity.tabTitles.get(position % VipInfoActivity.tabTitles.size()));
	}

}
