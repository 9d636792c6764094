/*
 * Shows the user's spending records as three swipeable tabs, one fragment each for recharges,
 * membership orders and book purchases, with a TabPageIndicator bound to the ViewPager. The action
 * bar is set up first, then the layout and views, and Umeng page and session tracking runs in
 * onPause and onResume.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.calnorio.calnorio.BaseActivity2;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.fragment.BookBuyRecordFragment;
import com.calnorio.calnorio.fragment.MemberOrderListFragment;
import com.calnorio.calnorio.fragment.PayRecordFragment;
import com.calnorio.calnorio.viewpager.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ExpenseActivity extends BaseActivity2 {

	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	/**
	 * Filled in initViews in the same order as tabTitles: PayRecordFragment,
	 * MemberOrderListFragment, BookBuyRecordFragment.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	String[] tabTitles = { "谷粒充值", "会员服务","图书购买"};

	private void initViews() {
		tabIndicator = findView(R.id.tabindicator, TabPageIndicator.class);
		viewPager = findView(R.id.viewpager, ViewPager.class);
		fragments.add(new PayRecordFragment());
		fragments.add(new MemberOrderListFragment());
		fragments.add(new BookBuyRecordFragment());
		ExpenseFragmentPagerAdapter adapter = new ExpenseFragmentPagerAdapter(this, getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// The indicator is bound only after the pager has its adapter, so it sees the three pages.
		tabIndicator.setViewPager(viewPager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar is set up before setContentView, and initViews runs after it.
		initActionBar("消费记录");

		setContentView(R.layout.activity_expense);
		initViews();
	}
	
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消费界面界面");
		MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消费记录界面");
        MobclickAgent.onResume(this);
    }
}
