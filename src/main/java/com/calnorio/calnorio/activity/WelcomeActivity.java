/*
 * Shows a four-page intro pager with three dot indicators, swapping the dots for an enter area on
 * the last page. initViews builds the pages, wires WelcomePagerAdapter and
 * WelcomePageChangeListener, both given this activity, and calls updateIndicator(0) for the
 * starting state. Tapping the enter area closes the intro; when the activity was started with
 * to_main, it first caches the app version code and opens the home screen.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.WelcomeView;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Row holding the dots; shown on pages 0 to 2.
	 */
	private LinearLayout welcomeBottomLayout;
	/**
	 * Enter area; shown only on page 3 and the only view wired to onClick.
	 */
	private LinearLayout welcomeToMainLayout;
	private ImageView welcomeCircle0;
	private ImageView welcomeCircle1;
	private ImageView welcomeCircle2;

    private ViewPager viewPager;
	/**
	 * Intro pages in display order; index 3, the last, is the one for which updateIndicator shows
	 * the enter area.
	 */
	List<View> pageViews;

	/**
	 * Selects the dot for index; pages 0 to 2 show the dot row and hide the enter area, page 3 has
	 * no dot and shows the enter area instead, and any other index only clears the dots.
	 */
	void updateIndicator(int index) {

		// Clearing all three first leaves at most one dot selected after the call.
		welcomeCircle0.setImageResource(R.drawable.page_indicator_unselect);
		welcomeCircle1.setImageResource(R.drawable.page_indicator_unselect);
		welcomeCircle2.setImageResource(R.drawable.page_indicator_unselect);

		switch (index) {
			case 0:
				welcomeCircle0.setImageResource(R.drawable.page_indicator_select);
				welcomeBottomLayout.setVisibility(View.VISIBLE);
				welcomeToMainLayout.setVisibility(View.GONE);
				break;
			case 1:
				welcomeCircle1.setImageResource(R.drawable.page_indicator_select);
				welcomeBottomLayout.setVisibility(View.VISIBLE);
				welcomeToMainLayout.setVisibility(View.GONE);
				break;
			case 2:
				welcomeCircle2.setImageResource(R.drawable.page_indicator_select);
				welcomeBottomLayout.setVisibility(View.VISIBLE);
				welcomeToMainLayout.setVisibility(View.GONE);
				break;
			case 3:
				welcomeBottomLayout.setVisibility(View.GONE);
				welcomeToMainLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	private void initViews() {
		
		welcomeBottomLayout = (LinearLayout) findViewById(R.id.welcome_bottom_ly);
		welcomeToMainLayout = (LinearLayout) findViewById(R.id.welcome_to_main);
		welcomeToMainLayout.setOnClickListener(this);
		welcomeCircle0 = (ImageView) findViewById(R.id.welcome_circle0);
		welcomeCircle1 = (ImageView) findViewById(R.id.welcome_circle1);
		welcomeCircle2 = (ImageView) findViewById(R.id.welcome_circle2);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

		pageViews = new ArrayList<View>();
		// Each page gets an image, a title and a subtitle; four pages share three dots because the
		// last page shows the enter area.
		pageViews.add(new WelcomeView(this, getResources().getDrawable(R.drawable.page1_03), "书香时光 重磅升级", "3.0 版全新视觉，全新体验"));
		pageViews.add(new WelcomeView(this, getResources().getDrawable(R.drawable.page2_03), "甄选人文好书", "时间有限，读书就要万里挑一"));
		pageViews.add(new WelcomeView(this, getResources().getDrawable(R.drawable.page3_03), "聆听优质短文", "就算碎片时间，也可以过得精彩"));
		pageViews.add(new WelcomeView(this, getResources().getDrawable(R.drawable.page4_02), "书香时光", "为好书发声，为智慧代言"));

        WelcomePagerAdapter adapter = new WelcomePagerAdapter(this);
        viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
        viewPager.setAdapter(adapter);
		// Sets the dot and enter-area state for the first page directly at startup.
		updateIndicator(0);
	}

	@Override
	public void onClick(View view) {
		// Only when the launching intent has to_main true does it cache the version code under
		// versioncode and open the home screen.
		if (getIntent().getBooleanExtra("to_main", false)) {
			SharedPrefs.setCache("versioncode", AuthorUtils.getVersionCode(this));
			Intent intent = new Intent();
			intent.setClass(WelcomeActivity.this, HomeFragmentActivity.class);
			startActivity(intent);
		}
		// finish runs in both cases, so the intro closes either way.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// initViews looks up views from the layout, so setContentView must come first.
		initViews();
	}
}
