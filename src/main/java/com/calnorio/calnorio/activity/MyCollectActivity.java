/*
 * Shows the user's collections in four tabs (lanmu, author, zhubo, chup), each a
 * CollectListFragment built with the matching IntentActivity value. The pages are put into a
 * ViewPager through MainPagerAdapter, and the pager is then bound to a TabPageIndicator. The
 * onResume and onPause hooks report the page to Umeng analytics.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.BaseActivity2;
import com.calnorio.calnorio.adapter.MainPagerAdapter;
import com.calnorio.calnorio.fragment.CollectListFragment;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.viewpager.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity2  {

	private ViewPager viewPager;
	private List<Fragment> fragments=new ArrayList<Fragment>();
	private TabPageIndicator tabIndicator;

	private void initPages() {
		tabIndicator=findView(R.id.tabindicator,TabPageIndicator.class);
		viewPager=findView(R.id.viewpager,ViewPager.class);
		// The order of these additions sets the tab order.
		fragments.add(new CollectListFragment(IntentActivity.lanmu));
		fragments.add(new CollectListFragment(IntentActivity.author));
		fragments.add(new CollectListFragment(IntentActivity.zhubo));
		fragments.add(new CollectListFragment(IntentActivity.chup));
		viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments, 1));
		// The pager gets its adapter before it is bound to the indicator, which builds its tabs
		// from the pager.
		tabIndicator.setViewPager(viewPager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen reuses the activity_location layout, which must contain the tabindicator and
		// viewpager ids.
		setContentView(R.layout.activity_location);
		initPages();
		initActionBar("收藏");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("收藏界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("收藏界面"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
}
