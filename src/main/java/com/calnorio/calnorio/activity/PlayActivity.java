/*
 * Runs the playback screen: a three-page pager of fragments, previous/play/next buttons, a seek
 * bar and start/end time labels. Button taps become broadcast intents carrying PlayConstants
 * actions. A PlayBroadcastReceiver, registered in onCreate for the progress, media-play, play and
 * sleep-seconds actions and unregistered in onDestroy, gets this activity so it can act on the
 * screen. The play button icon is read from the static PlayConstants.playState, not from a local
 * field. Page changes and seek bar moves go to separate listener classes that are also given this
 * activity.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity2;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.FragmentListAdapter;
import com.calnorio.calnorio.fragment.PlayCenterFragment;
import com.calnorio.calnorio.fragment.PlayInfoFragment;
import com.calnorio.calnorio.fragment.PlayListFragment;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.ImageUtils;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.AudioPopupManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PlayActivity extends BaseActivity2 implements View.OnClickListener {

	private ImageView lastImage;
	private ImageView playImage;
	private ImageView nextImage;

	ImageView pointOne;
	ImageView pointTwo;
	ImageView pointThree;

	SeekBar progressBar;
	TextView startTimeText;
	TextView endTimeText;
	TextView titleText;

	public LinearLayout rootLayout;

	private PlayBroadcastReceiver playStateReceiver;
	private ViewPager viewPager;
	private List<Fragment> fragments = new ArrayList<>();

	PlayListFragment playListFragment;
	PlayCenterFragment playCenterFragment;
	PlayInfoFragment playInfoFragment;
	public static boolean isPlaying = true;

	@Override
	public void finish() {
		super.finish();
		// Sets this screen's exit transition: 0 gives the screen behind no animation, while
		// activity_close plays for this one as it leaves.
		overridePendingTransition(0, R.anim.activity_close);
	}

	/**
	 * Resets all three indicators to the unselected drawable and then marks the given one, so only
	 * the passed view ends up highlighted.
	 */
	void selectPoint(ImageView point) {
		pointOne.setImageResource(R.drawable.ui_play_point2);
		pointTwo.setImageResource(R.drawable.ui_play_point2);
		pointThree.setImageResource(R.drawable.ui_play_point2);
		point.setImageResource(R.drawable.ui_play_point);
	}

	private void initViews() {
		// findView needs the layout that onCreate sets before it calls this method.
		rootLayout = findView(R.id.activity_play_layout, LinearLayout.class) ;
		
		startTimeText = findView(R.id.activity_play_startime, TextView.class);
		endTimeText = findView(R.id.activity_play_endtime, TextView.class);
		
		progressBar = findView(R.id.seekbar, SeekBar.class);
		pointOne = findView(R.id.activity_play_point1, ImageView.class);
		pointTwo = findView(R.id.activity_play_point2, ImageView.class);
		pointThree = findView(R.id.activity_play_point3, ImageView.class);
		lastImage = findView(R.id.activity_play_last_image, ImageView.class);
		playImage = findView(R.id.activity_play_play_image, ImageView.class);
		nextImage = findView(R.id.activity_play_next_image, ImageView.class);
		viewPager = findView(R.id.viewpager, ViewPager.class);

		lastImage.setOnClickListener(this);
		playImage.setOnClickListener(this);
		nextImage.setOnClickListener(this);

		// The list order is the pager order: list at 0, center at 1, info at 2.
		fragments.add(playListFragment = new PlayListFragment());
		fragments.add(playCenterFragment = new PlayCenterFragment());
		fragments.add(playInfoFragment = new PlayInfoFragment());

		viewPager.setAdapter(new FragmentListAdapter(this
				.getSupportFragmentManager(), fragments));
		// Opens on the center page rather than the first one.
		viewPager.setCurrentItem(1);

		// Fills the labels and seek bar with the last values saved in SharedPrefs, so they show
		// these until other code changes them.
		startTimeText.setText("" + SharedPrefs.getString(AppConstants.PLAY_START_TIME));
		endTimeText.setText("" + SharedPrefs.getString(AppConstants.PLAY_END_TIME));
		progressBar.setProgress(SharedPrefs.getInt(AppConstants.PLAY_PROGRESS));

		// 页面切换监听
		viewPager.setOnPageChangeListener(new VipPageChangeListener(this));
		progressBar.setOnSeekBarChangeListener(new PlaySeekBarListener(this));

	}

	/**
	 * Maps playState 0 to the stop drawable and 1 to the play drawable; any other value leaves the
	 * current icon as it is.
	 */
	final void updatePlayImage() {
		if (PlayConstants.playState == 0) {
			playImage.setImageResource(R.drawable.ui_play_stop);
		} else if (PlayConstants.playState == 1) {
			playImage.setImageResource(R.drawable.ui_play_play);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// item0 is in the custom action bar view inflated in onCreate, not in the content layout;
		// tapping it opens AudioPopupManager's showTimeSleep popup, anchored at the tapped view.
		case R.id.item0: {
			AudioPopupManager manager = new AudioPopupManager(this);
			manager.showTimeSleep(v);
		}
			break;
		case R.id.activity_play_last_image: {
			intent.setAction(PlayConstants.actionPrevious);
			sendBroadcast(intent);
		}
			break;
		case R.id.activity_play_play_image: {
			// Play taps are ignored while UserDataLoader.loadingFlag is set, and the icon is not
			// refreshed.
			if (UserDataLoader.loadingFlag) {
				break;
			}
			// In state 0 and in state 1 the same actionPlay broadcast is sent; the icon is then
			// redrawn from whatever playState holds after the send.
			if (PlayConstants.playState == 0) {
				intent.setAction(PlayConstants.actionPlay);
				sendBroadcast(intent);
			} else if (PlayConstants.playState == 1) {
				intent.setAction(PlayConstants.actionPlay);
				sendBroadcast(intent);
			}

			updatePlayImage();
		}
			break;

		case R.id.activity_play_next_image: {
			intent.setAction(PlayConstants.actionNext);
			sendBroadcast(intent);
		}
			break;
		default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);

		initViews();

		// The receiver is kept in a field so onDestroy can unregister the same instance.
		playStateReceiver = new PlayBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(PlayConstants.actionProgress);
		filter.addAction(PlayConstants.actionMediaPlay);
		filter.addAction(PlayConstants.actionPlay);
		filter.addAction(PlayConstants.actionSleepSeconds);
		registerReceiver(playStateReceiver, filter);

		View titleView = this.getLayoutInflater().inflate(
				R.layout.actionbar_activity_play, null);
		// The title view is inflated separately, so item0 gets its click listener here and not in
		// initViews.
		titleView.findViewById(R.id.item0).setOnClickListener(this);
		titleText = (TextView) titleView.findViewById(R.id.item1);
		initActionBarWithView("", titleView);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This is null only if onCreate failed before the receiver was created.
		if (playStateReceiver != null) {
			unregisterReceiver(playStateReceiver);
		}
		System.gc();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("播放界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("播放界面");
		MobclickAgent.onResume(this);
	}

	/**
	 * A null bitmap leaves the current background; otherwise the root layout gets a box-blurred
	 * version of the bitmap from ImageUtils.
	 */
	public void refreshBg(Bitmap bitmap) {
		if (bitmap != null) {
			rootLayout.setBackgroundDrawable(ImageUtils.BoxBlurFilter(bitmap));
		}
	}
}
