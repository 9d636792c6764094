/*
 * Shows a paged book ranking. There are two list kinds (listType) and two time ranges (rankType),
 * and the data comes through BookApi with this activity as the Volley string listener. A tab tap
 * resets pageIndex, restyles the tabs, updates the two type fields and starts a new request.
 * onResponse parses the JSON into AllBookAppbean and puts the books into the adapter that matches
 * listType, then ends both pull-to-refresh indicators. Tapping an item opens NewBookDetailActivity
 * with that book's id.
 */
package com.calnorio.calnorio.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.BaseListAdapter;
import com.calnorio.calnorio.adapter.BookRankAdapter;
import com.calnorio.calnorio.adapter.BookZongAdapter;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

public class RankActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, Response.Listener<String> {
	private TextView listenTab;
	private TextView detailTab;
	private TextView yueTab;
	private TextView allTab;

	private ListView listView;
	PullToRefreshView pullToRefreshView;
	BaseListAdapter<Books> haopAdapter;
	BaseListAdapter<Books> changxAdapter;

	/**
	 * Shown only before the first request in onCreate; each response dismisses it, and tab taps do
	 * not show it again.
	 */
	private Dialog loadingDialog15;

	int pageSize = 20;
	int pageIndex = 0;

	// 0 好评，1 畅销
	int listType = 0;
	// 0 月， 1全部
	int rankType = 0;

	private void initViews() {
		// Each list kind has its own adapter object; onResponse attaches the one that matches
		// listType.
		changxAdapter = new BookZongAdapter(this);
		listView = findView(R.id.listview, ListView.class);
		pullToRefreshView = findView(R.id.pull, PullToRefreshView.class);
		listenTab = findView(R.id.activity_bookdetail_listen_text,
				TextView.class);
		detailTab = findView(R.id.activity_bookdetail_detail_text,
				TextView.class);

		yueTab = findView(R.id.activity_bookdetail_yue_text, TextView.class);
		allTab = findView(R.id.activity_bookdetail_all_text, TextView.class);

		haopAdapter = new BookRankAdapter(this);
		listView.setAdapter(haopAdapter);

		pullToRefreshView
				.setOnFooterRefreshListener(new RankFooterRefreshListener(this));
		pullToRefreshView
				.setOnHeaderRefreshListener(new RankHeaderRefreshListener(this));

		listenTab.setOnClickListener(this);
		detailTab.setOnClickListener(this);

		yueTab.setOnClickListener(this);
		allTab.setOnClickListener(this);

		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any tap resets paging, including a tap that matches no tab, so the next response clears
		// the old rows first.
		pageIndex = 0;
		switch (v.getId()) {
		// Selects listType 0 and returns the range to month. For example, when the all range is
		// shown, this tab switches back to monthly data via GetYueHaop.
		case R.id.activity_bookdetail_listen_text: {
			listenTab.setTextColor(0xffffffff);
			listenTab.setBackgroundResource(R.drawable.ui_bookdetail_choose);

			detailTab.setTextColor(0xff000000);
			detailTab.setBackgroundResource(R.drawable.ui_bookdetail_unchoose);

			listType = 0;
			rankType = 0;
			yueTab.setTextColor(0xff000000);
			allTab.setTextColor(0xff9f9f9f);
			new BookApi(this).GetYueHaop(this, pageSize, pageIndex);
		}
			break;
		// Same as the first tab but for listType 1: month range, fetched with GetYueChangX.
		case R.id.activity_bookdetail_detail_text: {
			listenTab.setTextColor(0xff000000);
			listenTab
					.setBackgroundResource(R.drawable.ui_bookdetail_unchoose_left);

			detailTab.setTextColor(0xffffffff);
			detailTab.setBackgroundResource(R.drawable.ui_bookdetail_choose_left);

			listType = 1;
			rankType = 0;
			yueTab.setTextColor(0xff000000);
			allTab.setTextColor(0xff9f9f9f);
			new BookApi(this).GetYueChangX(this, pageSize, pageIndex);
		}
			break;

		// Keeps the current list kind and only changes the range to month: listType 0 calls
		// GetYueHaop, 1 calls GetYueChangX.
		case R.id.activity_bookdetail_yue_text: {
			yueTab.setTextColor(0xff000000);
			allTab.setTextColor(0xff9f9f9f);
			if (listType == 0) {
				rankType = 0;
				new BookApi(this).GetYueHaop(this, pageSize, pageIndex);
			} else {
				rankType = 0;
				new BookApi(this).GetYueChangX(this, pageSize, pageIndex);
			}

		}
			break;

		// Sets the full range for the current list kind: listType 0 calls GetAllHaop and listType
		// 1 calls GetAllChangX, both with rankType 1.
		case R.id.activity_bookdetail_all_text: {
			allTab.setTextColor(0xff000000);
			yueTab.setTextColor(0xff9f9f9f);
			if (listType == 0) {
				rankType = 1;
				new BookApi(this).GetAllHaop(this, pageSize, pageIndex);
			} else {
				rankType = 1;
				new BookApi(this).GetAllChangX(this, pageSize, pageIndex);
			}
		}
			break;

		default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		initViews();
		loadingDialog15 = new DialogManager().setLoadingDiaLog(this);
		loadingDialog15.show();
		// The first request matches the field defaults: listType 0, rankType 0, page 0.
		new BookApi(this).GetYueHaop(this, pageSize, pageIndex);
		setupActionBar("图书排行");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// position indexes the adapter chosen by listType, the same one onResponse attached, so
		// the id comes from the list that is shown.
		if (listType == 0) {
			bundle.putInt("id", haopAdapter.getList().get(position).id);
		} else {
			bundle.putInt("id", changxAdapter.getList().get(position).id);
		}
		startIntent(NewBookDetailActivity.class, bundle);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("图书排行界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResponse(String response) {
		loadingDialog15.dismiss();
		// Page 0 means a fresh list (a tab tap or the first load), so stale rows from both
		// adapters are dropped before the new data goes in.
		if (pageIndex == 0) {
			if (haopAdapter != null) {
				haopAdapter.getList().clear();
			}
			if (changxAdapter != null) {
				changxAdapter.getList().clear();
			}
		}

		loadingDialog15.dismiss();
		AllBookAppbean allBookAppbean = JSON.parseObject(response,
				AllBookAppbean.class);
		// Attaching the adapter again is what switches the ListView between the two kinds after a
		// tab change.
		if (listType == 0) {
			listView.setAdapter(haopAdapter);
			if (rankType == 0) {
				haopAdapter.setList(allBookAppbean.books);
			} else {
				haopAdapter.setList(allBookAppbean.books);
			}
		} else {
			listView.setAdapter(changxAdapter);
			if (rankType == 0) {
				changxAdapter.setList(allBookAppbean.books);
			} else {
				changxAdapter.setList(allBookAppbean.books);
			}
		}

		// Both indicators are closed because the same callback serves header refresh, footer
		// refresh and tab taps.
		pullToRefreshView.onFooterRefreshComplete();
		pullToRefreshView.onHeaderRefreshComplete();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("图书排行界面");
		MobclickAgent.onResume(this);
	}

}
