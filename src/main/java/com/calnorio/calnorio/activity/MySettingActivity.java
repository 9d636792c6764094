/*
 * Settings menu with four rows, all routed to one click handler by view id. Clearing the cache
 * runs on its own thread behind the loading dialog, and the other rows open their own screens.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;

/**设置：清除缓存、默认主页、意见反馈、关于
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysetting);
		setupActionBar("设置");
		findViewById(R.id.activity_mysetting_clear_text).setOnClickListener(this);
		findViewById(R.id.activity_mysetting_moren_text).setOnClickListener(this);
		findViewById(R.id.activity_mysetting_feedback_text).setOnClickListener(this);
		findViewById(R.id.activity_mysetting_about_text).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new row needs both a setOnClickListener call in onCreate and a case here.
		switch (v.getId()) {
			case R.id.activity_mysetting_clear_text:
				// The dialog stays up after this handler returns. ClearCacheThread is given this
				// activity, and the clearing runs off the UI thread.
				loadingDialog.show();
				new ClearCacheThread(this).start();
				break;
			case R.id.activity_mysetting_moren_text:
				startIntent(MoreActivity.class);
				break;
			case R.id.activity_mysetting_feedback_text:
				startIntent(FeedBackAction.class);
				break;
			case R.id.activity_mysetting_about_text:
				startIntent(AboutMeActivity.class);
				break;
		}
	}
}
