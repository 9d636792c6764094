/*
 * Shows the member service introduction screen. It hides the tab indicator, empties the shared tab
 * title list and the fragment list, and then calls ContentApi.VipInfo with a
 * VipInfoResponseListener built with this activity.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnorio.calnorio.BaseActivity2;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.Vipappbean;
import com.calnorio.calnorio.viewpager.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VipInfoActivity extends BaseActivity2 {

  TabPageIndicator tabIndicator;

  ViewPager viewPager;

  List<Fragment> fragments = new ArrayList<>();

  /**
   * Static, so the list outlives each instance; initTabs empties it, along with fragments, on
   * every creation before loading.
   */
  public static List<String> tabTitles = new ArrayList<>();

  Vipappbean vipInfo;

  private void initTabs() {
    tabIndicator = (TabPageIndicator) findViewById(R.id.tabindicator);
    tabIndicator.setVisibility(View.GONE);
    tabTitles.removeAll(tabTitles);
    fragments.removeAll(fragments);
    loadVipInfo();
  }

  private void loadVipInfo() {
    ContentApi contentApi = new ContentApi(this);
    contentApi.VipInfo(new VipInfoResponseListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vip_location);
    initActionBar("会员服务介绍");
    initTabs();
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("会员服务介绍界面");
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("会员服务介绍界面");
    MobclickAgent.onPause(this);
  }

}
