/*
 * Shows one column of essays, with a header built from the Categories object passed in the intent
 * and an audio list that is fetched page by page, sorted by newest or hottest. onCreate asks for
 * the column detail through EssayLanMuResponseListener. This activity is itself the listener for
 * list pages, so onResponse appends each page, advances offset and then requests per-audio
 * privileges for a logged-in user. Scrolling past the sort tab row adds a copy of that row as a
 * floating window through WindowManager, and onScroll, the sort clicks, onPause and onDestroy add
 * or remove it. sortType, offset and the adapter's list are shared by the click, refresh and
 * response paths.
 */
package com.calnorio.calnorio.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.JustApp;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.AudioListAdapter3;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.bean.EssayLanmuDetailAppbean;
import com.calnorio.calnorio.play.PlayListLoader;
import com.calnorio.calnorio.util.image.ImageLoader2;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.MyScrollView;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.calnorio.calnorio.view.ScrollListener;

import java.util.Iterator;
import java.util.List;

public class EssayLanMuDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, Response.Listener<String>,
		ScrollListener {

	/**
	 * Static, so every instance of this activity shares one overlay reference; null means no
	 * overlay is attached right now.
	 */
	private static View floatView;
	/**
	 * Built only on the first showFloatView call and then reused, so its width, height and y keep
	 * the geometry measured at that moment.
	 */
	private static WindowManager.LayoutParams floatParams;
	private WindowManager windowManager;

	/**
	 * Column data from the "appbean" extra; its favorited flag chooses between the remove and add
	 * collect requests.
	 */
	public Categories category;

	private ImageView coverImage;
	private TextView nameText;
	ImageButton favButton;
	private TextView numberText;
	private TextView updateText;
	private TextView contentText;
	private ImageView carmeImage;

	private PullToRefreshView refreshView;
	private MyScrollView scrollView;
	private LinearLayout layout;

	private TextView newsText;
	private TextView hotText;

	private ListView listView;
	AudioListAdapter3 adapter;
	Dialog loadingDialog6;

	/**
	 * Zero means no "id" extra was given, and onCreate then falls back to category.id.
	 */
	int columnId = 0;
	/**
	 * Either "new" or "hot"; it is sent with every list request and decides which floating label
	 * is black.
	 */
	String sortType = "new";
	int pageSize = 10;
	/**
	 * Number of audios already in the adapter, used as the paging offset; zero makes onResponse
	 * replace the list instead of appending to it.
	 */
	int offset = 0;

	/**
	 * Geometry of the tab row and the scroll view, filled in onWindowFocusChanged and read by
	 * onScroll and showFloatView.
	 */
	int layoutHeight = 0;
	int layoutTop = 0;
	int scrollTop = 0;

	/**
	 * Runs only for a logged-in user. It joins the page's audio ids with commas and drops the last
	 * one, e.g. ids 3 and 7 give "3,7," and then "3,7"; an empty page leaves an empty string and
	 * sends no request.
	 */
	private void loadAudioPrivileges(EssayLanmuDetailAppbean appbean) {// 获取音频权限
		if (UserDataLoader.userInfo != null) {
			String ids = "";
			Iterator<Audios> iterator = appbean.audios.iterator();
			while (iterator.hasNext()) {
				Audios next = iterator.next();
				ids += next.id + ",";
			}
			if (ids.length() != 0) {
				ids = ids.substring(0, ids.lastIndexOf(","));
				new EssayApi(this).getMypPrivilege(
						new EssayLanMuPrivilegesResponseListener(this,
								appbean), ids);
			}
		}
	}

	private void initViews() {
		refreshView = findView(R.id.pull, PullToRefreshView.class);
		scrollView = findView(R.id.scrollview, MyScrollView.class);
		layout = findView(R.id.layout, LinearLayout.class);
		scrollView.setOnScrollListener(this);
		nameText = findView(R.id.activity_lingydetail_name_text,
				TextView.class);
		favButton = findView(R.id.activity_lingydetail_fav_iv,
				ImageButton.class);
		numberText = findView(R.id.activity_lingydetail_number_text,
				TextView.class);
		updateText = findView(R.id.activity_lingydetail_gengx_text,
				TextView.class);
		contentText = findView(R.id.activity_lingydetail_content_text,
				TextView.class);
		newsText = findView(R.id.activity_lingydetail_news_text,
				TextView.class);
		hotText = findView(R.id.activity_lingydetail_hot_text,
				TextView.class);
		coverImage = findView(R.id.activity_lingydetail_image,
				ImageView.class);
		carmeImage = findView(R.id.activity_essaylanmudetail_carme_image,
				ImageView.class);

		listView = findView(R.id.mylist, ListView.class);
		newsText.setText("最新音频");
		hotText.setText("最热音频");

		// Rank display is off, and this one adapter instance is reused across sort switches and
		// paging.
		adapter = new AudioListAdapter3(this);
		adapter.isShowRank(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// 下拉和上拉
		refreshView.setOnHeaderRefreshListener(new EssayLanMuHeaderRefreshListener(
				this));
		refreshView.setOnFooterRefreshListener(new EssayLanMuFooterRefreshListener(
				this));

		newsText.setOnClickListener(this);
		hotText.setOnClickListener(this);
		favButton.setOnClickListener(this);
		findViewById(R.id.lanmu_play).setOnClickListener(this);
	}

	/**
	 * The overlay lives in WindowManager rather than in the activity layout, so it has to be
	 * removed explicitly; clearing floatView lets showFloatView inflate a fresh one next time.
	 */
	private void removeFloatView() {
		if (floatView != null) {
			windowManager.removeView(floatView);
			floatView = null;
		}
	}

	/**
	 * Inflates a new overlay whenever floatView is null, wires its two sort labels to this
	 * activity's onClick and colours them for the current sortType before adding it. The y
	 * position is scrollTop plus the action bar height.
	 */
	private void showFloatView() {
		if (floatView == null) {
			floatView = LayoutInflater.from(this).inflate(
					R.layout.type_layout, null);
			// 设置LayoutParams(全局变量）相关参数
			if (floatParams == null) {
				floatParams = new WindowManager.LayoutParams();
				floatParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 系统提示类型,重要
				floatParams.format = 1;
				floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

				floatParams.gravity = Gravity.TOP;

				floatParams.width = JustApp.getInstance().screenWidth;
				floatParams.height = layoutHeight;
				floatParams.x = 0;
				floatParams.y = scrollTop + getActionBar().getHeight();
			}
		}
		TextView newsText = (TextView) floatView
				.findViewById(R.id.activity_lingydetail_news_text);
		TextView hotText = (TextView) floatView
				.findViewById(R.id.activity_lingydetail_hot_text);
		newsText.setText("最新音频");
		hotText.setText("最热音频");
		hotText.setOnClickListener(this);
		newsText.setOnClickListener(this);
		setFloatTextColor();
		windowManager.addView(floatView, floatParams);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_lingydetail_news_text:// 最新音频
			// Switching sort empties the list and resets offset before the request, so the first
			// page that arrives in onResponse starts a new list; the overlay is then removed.
			loadingDialog6.show();
			sortType = "new";
			setTextColor(newsText);
			setFloatTextColor();
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
			offset = 0;
			EssayApi.getInstance(this).GetLanmuEssay(this, columnId, pageSize,
					offset, sortType);
			removeFloatView();
			break;
		case R.id.activity_lingydetail_fav_iv:// 收藏
			// A logged-out user is sent to LoginActivity and no collect request is made.
			if (UserDataLoader.userInfo == null) {
				Intent intent = new Intent();
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
				break;
			}

			loadingDialog6.show();
			if (category.favorited) {// 取消收藏
				new EssayApi(this).RemoveCollect(
						new EssayLanMuUnfavoriteResponseListener(this),
						category.id, "column");
			} else {
				new EssayApi(this).AddCollect(
						new EssayLanMuFavoriteResponseListener(this),
						category.id, "column");
			}
			break;
		case R.id.activity_lingydetail_hot_text:// 最热音频
			loadingDialog6.show();
			sortType = "hot";
			setTextColor(hotText);
			setFloatTextColor();
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
			offset = 0;
			EssayApi.getInstance(this).GetLanmuEssay(this, columnId, pageSize,
					offset, sortType);
			removeFloatView();
			break;
		case R.id.lanmu_play:// 播放栏目随机音频
			if (adapter.getList().size() != 0) {
				// Math.random() lies in [0, 1), so the truncated product is always a valid index,
				// e.g. size 10 and 0.37 give 3; an empty list does nothing.
				int position = (int) (adapter.getList().size() * Math.random());
				new PlayListLoader(this, adapter.getList().get(position),
						"栏目详情");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lingydetail);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		loadingDialog6 = new DialogManager().setLoadingDiaLog(this);
		// Without the "appbean" extra no views are set up and no request is sent.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("appbean")) {
			loadingDialog6.show();
			if (getIntent().getExtras().containsKey("id")) {
				columnId = getIntent().getExtras().getInt("id");
			}

			category = (Categories) getIntent().getExtras().getSerializable(
					"appbean");
			setupActionBar(category.name);
			// Views must exist before the detail request goes out.
			initViews();
			if (columnId == 0) {
				columnId = category.id;
			}
			// 加载
			EssayApi.getInstance(this).getLanmuDetail(
					new EssayLanMuResponseListener(this), columnId);
		}
	}

	@Override
	protected void onDestroy() {
		removeFloatView();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<Audios> list = adapter.getList();

		// The player gets the whole loaded list together with the clicked audio's id.
		new PlayListLoader(this, adapter.getList().get(position).id, null, list,
				"短文 - " + category.name + "栏目");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing the overlay on pause keeps the floating window from staying on screen after the
		// activity leaves the foreground.
		removeFloatView();
	}

	@Override
	public void onResponse(String json) {
		Log.e("ss", json);
		loadingDialog6.dismiss();
		// offset zero marks a first page, so old rows are cleared before this page is added.
		if (offset == 0) {
			adapter.getList().clear();
		}
		EssayLanmuDetailAppbean appbean = JSON.parseObject(json,
				EssayLanmuDetailAppbean.class);
		// Every audio starts unlocked; loadAudioPrivileges then asks for the user's privileges on
		// this page.
		Iterator<Audios> iterator = appbean.audios.iterator();
		while (iterator.hasNext()) {
			Audios next = iterator.next();
			next.showlock = false;
		}
		adapter.getList().addAll(appbean.audios);
		adapter.notifyDataSetChanged();
		// offset becomes the total row count, e.g. 10 after the first page and 20 after the
		// second.
		offset = adapter.getList().size();

		// Both indicators are completed because the response does not record whether a pull-down
		// or a pull-up started it.
		refreshView.onFooterRefreshComplete();
		refreshView.onHeaderRefreshComplete();

		loadAudioPrivileges(appbean);
	}

	@Override
	public void onScroll(int scrollY) {
		Log.e("bum_test", scrollY + "," + layoutHeight + "," + layoutTop + ","
				+ scrollTop);
		// Example: with layoutTop 400, scrollY 420 adds the overlay once, and scrollY 380 falls
		// into the second branch and removes it. With a non-negative layoutHeight, that branch
		// covers every scrollY below layoutTop.
		if (scrollY >= layoutTop) {
			if (floatView == null) // 防止重复添加
				showFloatView();
		} else if (scrollY <= (layoutTop + layoutHeight)) {
			if (floatView != null) {
				removeFloatView();
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Views have no size until they are laid out, so the geometry is captured when the window
		// gains focus rather than in onCreate, and each later focus gain refreshes it.
		if (hasFocus) {
			layoutHeight = layout.getHeight();
			layoutTop = layout.getTop();
			scrollTop = scrollView.getTop();
			Log.e("bum_test", layoutHeight + "," + layoutTop + "," + scrollTop);
		}
	}

	/**
	 * Does nothing when there is no overlay; otherwise it greys both floating labels and makes the
	 * one matching sortType black.
	 */
	public void setFloatTextColor() {
		if (floatView != null) {
			TextView newsText = (TextView) floatView
					.findViewById(R.id.activity_lingydetail_news_text);
			TextView hotText = (TextView) floatView
					.findViewById(R.id.activity_lingydetail_hot_text);
			newsText.setTextColor(0xff979797);
			hotText.setTextColor(0xff979797);
			if ("new".equals(sortType)) {
				newsText.setTextColor(0xff000000);
			} else if ("hot".equals(sortType)) {
				hotText.setTextColor(0xff000000);
			}
		}

	}

	/**
	 * Fills the header from category. The cover is loaded only when a cover object exists, and the
	 * favourite button shows the checked icon when favorited is true.
	 */
	public void setPullUIDate() {// 刷新标题
		if (category.cover != null) {
			ImageLoader2.getCommonImage(coverImage,
					R.drawable.ui_hometuijian_picbox, category.cover.large);
		}
		nameText.setText(category.name);
		numberText.setText("节目" + category.essaies_count);
		updateText.setText("更新" + category.new_essaies_count);
		contentText.setText(category.description);
		favButton
				.setImageResource(category.favorited ? R.drawable.ui_ratingbar_big_check
						: R.drawable.ui_ratingbar_big);
	}

	/**
	 * Greys both in-page sort labels, then makes the given one black.
	 */
	public void setTextColor(TextView text) {
		newsText.setTextColor(0xff979797);
		hotText.setTextColor(0xff979797);

		text.setTextColor(0xff000000);
	}
}
