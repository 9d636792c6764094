/*
 * Lets the user pick which of four tabs (book, essay, find, my) the app opens on. The choice is
 * stored as an index from 0 to 3 under AppConstants.startUiKey. On open the saved index decides
 * which marker image is visible, and tapping a row marks it, saves its index and closes the screen
 * at once.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.umeng.analytics.MobclickAgent;

/**更多设置默认主页
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout                bookLayout,essayLayout,findLayout,myLayout;
	private ImageView                   bookImage,essayImage,findImage,myImage;
	/**
	 * This field only holds a real choice after a row is tapped; it starts at 0 and is never read
	 * back from storage.
	 */
	private int selectedIndex=0;

	/**
	 * All four markers are hidden before the chosen one is shown, so exactly one is visible
	 * afterwards.
	 */
	private void showSelectedImage(ImageView imageView) {
		bookImage.setVisibility(View.INVISIBLE);
		essayImage.setVisibility(View.INVISIBLE);
		findImage.setVisibility(View.INVISIBLE);
		myImage.setVisibility(View.INVISIBLE);
		imageView.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		bookLayout=findView(R.id.activity_moren_book_layout, LinearLayout.class);
		essayLayout=findView(R.id.activity_moren_essay_layout, LinearLayout.class);
		findLayout=findView(R.id.activity_moren_find_layout, LinearLayout.class);
		myLayout=findView(R.id.activity_moren_my_layout, LinearLayout.class);
		bookImage=findView(R.id.activity_moren_book_image, ImageView.class);
		essayImage=findView(R.id.activity_moren_essay_image, ImageView.class);
		findImage=findView(R.id.activity_moren_find_image, ImageView.class);
		myImage=findView(R.id.activity_moren_my_image, ImageView.class);
		restoreSelectedTab();
		bookLayout.setOnClickListener(this);
		essayLayout.setOnClickListener(this);
		findLayout.setOnClickListener(this);
		myLayout.setOnClickListener(this);
	}

	/**
	 * Saving also finishes the activity, so any row tap both stores the choice and closes the
	 * screen.
	 */
	private void saveSelectedTab() {
		SharedPrefs.setCache(AppConstants.startUiKey,selectedIndex);
		finish();
	}

	private void restoreSelectedTab() {
		// If nothing has been saved yet, the markers keep their layout visibility; a stored value
		// outside 0–3 matches no case and changes nothing.
		if (!SharedPrefs.isEmpty(AppConstants.startUiKey)) {
			switch (SharedPrefs.getInt(AppConstants.startUiKey))
			{
				case 0:
					showSelectedImage(bookImage);
					break;
				case 1:
					showSelectedImage(essayImage);
					break;
				case 2:
					showSelectedImage(findImage);
					break;
				case 3:
					showSelectedImage(myImage);
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_moren_book_layout:
				showSelectedImage(bookImage);
				selectedIndex=0;
				saveSelectedTab();
				break;
			case R.id.activity_moren_essay_layout:
				showSelectedImage(essayImage);
				selectedIndex=1;
				saveSelectedTab();
				break;
			case R.id.activity_moren_find_layout:
				showSelectedImage(findImage);
				selectedIndex=2;
				saveSelectedTab();
				break;
			case R.id.activity_moren_my_layout:
				showSelectedImage(myImage);
				selectedIndex=3;
				saveSelectedTab();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moren);
		initViews();
		setupActionBar("打开应用后的默认主页");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("打开应用后的默认主页");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("打开应用后的默认主页");
		MobclickAgent.onResume(this);
	}

}
