/*
 * Hosts the main screen, where four bottom tabs swap cached fragments inside R.id.fragment and
 * resetTabs repaints the bar before showFragment swaps the content. onCreate builds the tabs and
 * opens the tab stored under startUiKey, or the book tab when none is stored. It also registers a
 * broadcast receiver for playback and refresh actions and asks AppUtils for the play list. Back
 * presses go through a two-step exit driven by handler, and onResume registers for push with an id
 * built from device identifiers. onDestroy unregisters the receiver that initViews registered, and
 * sendPlayBroadcast writes into the shared PlayQueue and PlayConstants state before broadcasting.
 */
package com.calnorio.calnorio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnorio.calnorio.BaseActivity2;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.fragment.FindFragment;
import com.calnorio.calnorio.fragment.HomeBookFragment;
import com.calnorio.calnorio.fragment.MyFragment;
import com.calnorio.calnorio.fragment.ShortEssayFragment;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;
import com.calnorio.calnorio.receiver.AppManager;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.AppUtils;
import com.calnorio.calnorio.util.SharedPrefs;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

/**
 * 主界面
 */
public class HomeFragmentActivity extends BaseActivity2 implements
		OnClickListener {

	private TextView bookText, essayText, searchText, userText;
	private LinearLayout bookTab, essayTab, searchTab, userTab, cdTab;
	private ImageView bookIcon, essayIcon, searchIconView, searchIcon;
	private HomeBookFragment bookFragment;
	private ShortEssayFragment essayFragment;
	private HomeBroadcastReceiver homeBroadcastReceiver;
	private FindFragment searchFragment;
	MyFragment userFragment;
	/**
	 * The fragment now on screen; showFragment hides it before switching, and it is null until the
	 * first switch.
	 */
	private Fragment currentFragment;

	/**
	 * tabId 0 to 3 map to the book, essay, find and my fragments, each created on first use and
	 * then reused. The old fragment is hidden rather than removed, so it keeps its state, and a
	 * new one is added once and afterwards only shown. E.g. tabs 0, 2, 0: book is added; then book
	 * is hidden and find added; then find is hidden and book shown again.
	 */
	private void showFragment(int tabId) {
		FragmentTransaction trans = getSupportFragmentManager()
				.beginTransaction();
		BaseFragment fragment = null;
		if (tabId == 0) {
			if (bookFragment == null) {
				bookFragment = new HomeBookFragment();
			}
			fragment = bookFragment;
		} else if (tabId == 1) {
			if (essayFragment == null) {
				essayFragment = ShortEssayFragment.getInstance();
			}
			fragment = essayFragment;
		} else if (tabId == 2) {
			if (searchFragment == null) {
				searchFragment = new FindFragment();
			}
			fragment = searchFragment;
		} else if (tabId == 3) {
			if (userFragment == null) {
				userFragment = new MyFragment();
			}
			fragment = userFragment;
		}
		if (currentFragment != null) {
			trans.hide(currentFragment);
		}
		currentFragment = fragment;
		if (currentFragment.isAdded()) {
			trans.show(currentFragment);
		} else {
			trans.add(R.id.fragment, currentFragment);
		}
		trans.commit();
	}

	/**
	 * Sets all four labels to grey 0xff909193, every tab background including cdTab to white and
	 * all icons to their normal images, then marks the chosen tab with dark text 0xff263b4c, a
	 * light grey background and the passed clicked icon. searchIcon holds the user tab's image.
	 */
	private void resetTabs(TextView text, ImageView image, LinearLayout layout,
			int imageId) {
		bookText.setTextColor(0xff909193);
		essayText.setTextColor(0xff909193);
		searchText.setTextColor(0xff909193);
		userText.setTextColor(0xff909193);
		bookTab.setBackgroundColor(0xffffffff);
		essayTab.setBackgroundColor(0xffffffff);
		searchTab.setBackgroundColor(0xffffffff);
		userTab.setBackgroundColor(0xffffffff);
		bookIcon.setImageResource(R.drawable.ui_home_book);
		essayIcon.setImageResource(R.drawable.ui_home_essay);
		searchIconView.setImageResource(R.drawable.ui_home_srch);
		searchIcon.setImageResource(R.drawable.ui_home_user);
		cdTab.setBackgroundColor(0xffffffff);
		text.setTextColor(0xff263b4c);
		layout.setBackgroundColor(0xfff5f5f5);
		image.setImageResource(imageId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each case repaints the bar before switching, so the highlighted tab matches the fragment
		// shown.
		case R.id.activity_home_book_layout:
			resetTabs(bookText, bookIcon, bookTab, R.drawable.ui_home_book_click);
			showFragment(0);
			break;
		case R.id.activity_home_essay_layout:
			resetTabs(essayText, essayIcon, essayTab,
					R.drawable.ui_home_essay_click);
			showFragment(1);
			break;
		case R.id.activity_home_serch_layout:
			resetTabs(searchText, searchIconView, searchTab,
					R.drawable.ui_home_click_srch);
			showFragment(2);
			break;
		case R.id.activity_home_user_layout:
			resetTabs(userText, searchIcon, userTab,
					R.drawable.ui_home_click_user);
			showFragment(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_homefragment);
		initViews();
		loadPlayList();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new HomeHandler(this);
	/**
	 * Set by the first back press; while it stays true, the next press quits.
	 */
	boolean exitPressed;

	/**
	 * A first press only warns and schedules the delayed message. A later press while exitPressed
	 * is set ends the analytics session and kills the app, ignoring any exception.
	 */
	public void exit() {
		if (!exitPressed) {
			exitPressed = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(0, 2000);
		} else {
			try {
				MobclickAgent.onKillProcess(this);
				AppManager.getInstance().killApp();
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super keeps the back key from the default handling, so
		// it only drives exit().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only defers to super; the new intent is neither stored nor read.
		super.onNewIntent(intent);
	}

	/**
	 * Replaces the queue item at playIndex, which must be a valid index into PlayQueue.queue or remove
	 * throws. The same intent is sent twice, first as actionPlay with its extras, then as
	 * actionMediaPlay carrying the same extras.
	 */
	void sendPlayBroadcast(Audios ad, int toPos, boolean autoPlay) {
		Intent intent = new Intent();
		// 放入播放列表
		PlayQueue.queue.remove(PlayConstants.playIndex);
		PlayQueue.queue.add(PlayConstants.playIndex, ad);
		PlayConstants.playState = 2;
		intent.setAction(PlayConstants.actionPlay);
		intent.putExtra("progress", toPos);
		intent.putExtra("autoplay", autoPlay);
		sendBroadcast(intent);
		intent.setAction(PlayConstants.actionMediaPlay);
		sendBroadcast(intent);
	}

	private void loadPlayList() {
		// Loading the play list is delegated to AppUtils with this activity as context.
		AppUtils.getPlayList(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in initViews, which runs from onCreate.
		unregisterReceiver(homeBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every resume, so push registration repeats each time the screen returns; a
		// failure such as a missing phone-state permission in getDeviceUuid is swallowed so it
		// cannot stop the resume.
		try {
			registerPush();
		} catch (Exception ex) {
		}
	}

	private void registerPush() {
		String deviceToken = getDeviceUuid();
		XGPushManager.registerPush(this.getApplicationContext(), deviceToken,
				new HomeDeviceTokenCallback(this));
	}

	private void initViews() {
		bookText = findView(R.id.activity_home_book_text, TextView.class);
		essayText = findView(R.id.activity_home_essay_text, TextView.class);
		searchText = findView(R.id.activity_home_serch_text, TextView.class);
		userText = findView(R.id.activity_home_user_text, TextView.class);
		bookIcon = findView(R.id.activity_home_book_image, ImageView.class);
		essayIcon = findView(R.id.activity_home_essay_image, ImageView.class);
		searchIconView = findView(R.id.activity_home_serch_image,
				ImageView.class);
		searchIcon = findView(R.id.activity_home_user_image, ImageView.class);
		cdTab = findView(R.id.activity_home_cd_layout, LinearLayout.class);
		bookTab = findView(R.id.activity_home_book_layout, LinearLayout.class);
		essayTab = findView(R.id.activity_home_essay_layout, LinearLayout.class);
		searchTab = findView(R.id.activity_home_serch_layout,
				LinearLayout.class);
		userTab = findView(R.id.activity_home_user_layout, LinearLayout.class);
		bookTab.setOnClickListener(this);
		essayTab.setOnClickListener(this);
		searchTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
		// A stored startUiKey chooses the opening tab, using the same 0 to 3 mapping as
		// showFragment.
		if (!SharedPrefs.isEmpty(AppConstants.startUiKey)) {
			int startUi = SharedPrefs.getInt(AppConstants.startUiKey);
			switch (startUi) {
			case 0:
				resetTabs(bookText, bookIcon, bookTab,
						R.drawable.ui_home_book_click);
				break;
			case 1:
				resetTabs(essayText, essayIcon, essayTab,
						R.drawable.ui_home_essay_click);
				break;
			case 2:
				resetTabs(searchText, searchIconView, searchTab,
						R.drawable.ui_home_click_srch);
				break;
			case 3:
				resetTabs(userText, searchIcon, userTab,
						R.drawable.ui_home_click_user);
				break;
			default:
				break;
			}
			showFragment(startUi);
		} else {
			resetTabs(bookText, bookIcon, bookTab,
					R.drawable.ui_home_book_click);
			showFragment(0);
		}

		// The filter mixes PlayConstants actions with the literal actions listen_list_refresh,
		// book_refresh and location_refresh.
		homeBroadcastReceiver = new HomeBroadcastReceiver(
				this);
		// 设置过滤器
		IntentFilter filter = new IntentFilter();
		filter.addAction(PlayConstants.actionLoadAudioInfo);
		filter.addAction(PlayConstants.actionAutoMark);
		filter.addAction(PlayConstants.actionAddBookcase);
		filter.addAction("listen_list_refresh");
		filter.addAction("book_refresh");
		filter.addAction(PlayConstants.actionKeepRecords);
		filter.addAction("location_refresh");
		filter.addAction(PlayConstants.actionDownloadRefresh);
		// 注册接收器
		this.registerReceiver(homeBroadcastReceiver, filter);
	}

	/**
	 * 获得唯一识别码
	 */
	final String getDeviceUuid() {
		// Combines three identifiers into a UUID. The high 64 bits come from the Android id's
		// hash, and the low 64 bits are the device id hash shifted left 32 and OR'd with the SIM
		// serial hash. Prefixing "" turns a null value into the text "null", so hashCode is never
		// called on null, and the same inputs always give the same string.
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		return deviceId;
	}

}
