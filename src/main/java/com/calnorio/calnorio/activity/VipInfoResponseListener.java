/*
 * Builds the VIP screen's tabs from the service list in the response. Each service adds one
 * VipFragment and its name to the tab titles. A pager adapter over them is then attached to the
 * view pager, and the tab indicator is shown.
 */
package com.calnorio.calnorio.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Vipappbean;
import com.calnorio.calnorio.fragment.VipFragment;

class VipInfoResponseListener implements Response.Listener<String> {
	final VipInfoActivity activity;

	VipInfoResponseListener(VipInfoActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onResponse(String response) {
		System.out.println("arg0:" + response);
		Log.e("vip", response);
		this.activity.vipInfo = JSON.parseObject(response,Vipappbean.class);
		for (int i = 0; i < this.activity.vipInfo.services.size(); i++) {
			this.activity.fragments.add(new VipFragment(this.activity.vipInfo.services.get(i)));
			// fragments and tabTitles are filled in step, so VipPagerAdapter can index both by the
			// same position.
			VipInfoActivity.tabTitles.add(this.activity.vipInfo.services.get(i).name);
		}

		final VipPagerAdapter adapter = new VipPagerAdapter(this.activity,this.activity.getSupportFragmentManager());
		this.activity.viewPager = (ViewPager)this.activity.findViewById(R.id.viewpager);
		this.activity.viewPager.setAdapter(adapter);
		this.activity.tabIndicator.setViewPager(this.activity.viewPager);
		this.activity.tabIndicator.setVisibility(View.VISIBLE);

	}
}
