/*
 * Shows a grid of recommended authors, recorders, publishers, selected books or selected essays,
 * chosen by the "menu" extra, which must be an OtherMenu.IntentActivity. onCreate picks the layout
 * and title bar from that type. initViews then wires the grid, the refresh listeners and the
 * right-button menu, and loadData calls the matching AuthorApi method with a listener built on
 * this activity. toCategories turns people lists into Categories so one CategoryAdapter can show
 * every type, and onItemClick opens a detail screen chosen by the same type.
 */
package com.calnorio.calnorio.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.JustApp;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.CategoryAdapter;
import com.calnorio.calnorio.api.AuthorApi;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类界面
 */
public class HotActivity extends BaseActivity implements OnItemClickListener {
	PullToRefreshView refreshView;
	private GridView gridView;
	CategoryAdapter categoryAdapter;
	/**
	 * Read once in onCreate; it selects the layout, the loader in loadData, the adapter mode and
	 * the click target.
	 */
	OtherMenu.IntentActivity menuType;
	private int pageSize = 20;
	int pageIndex = 0;
	private View titleBar;

	/**
	 * Copies each author into a Categories row: avatar becomes cover, essaies_count goes into
	 * ratings and intro into description. The adapter is then given the converted list, which is
	 * empty for an empty input.
	 */
	void toCategories(List<Authors> authorsList) {
		List<Categories> cateList = new ArrayList<Categories>();
		for (Authors m : authorsList) {
			Categories cate = new Categories();
			cate.id = m.id;
			cate.name = m.name;
			cate.cover = m.avatar;
			cate.books_count = m.books_count;
			cate.ratings = m.essaies_count;
			cate.description = m.intro;
			cateList.add(cate);
		}
		categoryAdapter.setList(cateList);
	}

	Dialog loadingDialog9;

	private ImageView coverImage;

	/**
	 * Needs onCreate to set menuType, the content view and titleBar first, since the adapter takes
	 * menuType and right_text is looked up inside titleBar.
	 */
	private void initViews() {
		refreshView = findView(R.id.pull, PullToRefreshView.class);
		gridView = findView(R.id.gridview, GridView.class);
		categoryAdapter = new CategoryAdapter(this, menuType);
		gridView.setAdapter(categoryAdapter);
		gridView.setOnItemClickListener(this);
		coverImage = findView(R.id.activity_home_cd_image, ImageView.class);
		coverImage.setVisibility(View.VISIBLE);
		refreshView
				.setOnFooterRefreshListener(new HotFooterRefreshListener(this));
		refreshView
				.setOnHeaderRefreshListener(new HotHeaderRefreshListener(this));
		titleBar.findViewById(R.id.right_text).setOnClickListener(
				new HotMenuClickListener(this));
	}

	private void loadData() {
		// The loading dialog opens for every type, including types that send no request.
		loadingDialog9.show();
		switch (menuType) {
		case author:
			AuthorApi authorApi = new AuthorApi(this);
			authorApi.GetTuijianAouter(new HotAuthorsListener(this));
			break;
		case zhubo:
			AuthorApi recorderApi = new AuthorApi(this);
			recorderApi.GetTuijianBoy(new HotRecordersListener(this));
			break;
		case chup:
			AuthorApi publishersApi = new AuthorApi(this);
			publishersApi.GetTuijianChup(new HotPublishersListener(this));
			break;
		case jingdbook:
			loadJinDBook();
			break;
		case jingdessay:
			loadJinDEssay();
		default:
			break;
		}
	}

	/**
	 * Converts 8dp to pixels and sizes columns from the screen width: at density 2 and width 1080,
	 * padding is 16 and colWidth is (1080 - 64) / 4 = 254.
	 */
	final void loadJinDBook() {
		gridView.setNumColumns(3);
		JustApp app = JustApp.getInstance();
		int padding = (int) (8f * app.density);
		gridView.setHorizontalSpacing(padding);
		gridView.setVerticalSpacing(padding);
		int colWidth = (app.screenWidth - padding * 4) / 4;
		gridView.setColumnWidth(colWidth);
		new AuthorApi(this).GetJinDBook(new HotBooksListener(this), pageSize,
				pageIndex);
	}

	final void loadJinDEssay() {
		new AuthorApi(this).GetJinDEssay(new HotEssaysListener(this), pageSize,
				pageIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "menu" extra must be an OtherMenu.IntentActivity. author, zhubo and chup get the
		// other grid layout with a "更多" right button.
		menuType = (OtherMenu.IntentActivity) getIntent().getExtras()
				.getSerializable("menu");
		loadingDialog9 = new DialogManager().setLoadingDiaLog(this);
		// The three people lists use gridviewother with a "更多" right button, while book and essay
		// lists use gridview with a plain title bar.
		if (menuType == OtherMenu.IntentActivity.author
				|| menuType == OtherMenu.IntentActivity.zhubo
				|| menuType == OtherMenu.IntentActivity.chup) {
			setContentView(R.layout.gridviewother);
			titleBar = setupActionBarWithRight(getIntent().getExtras()
					.getString("title"), "更多");
		} else {
			setContentView(R.layout.gridview);
			titleBar = setupActionBar(getIntent().getExtras().getString(
					"title"));
		}
		initViews();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// Every case reads the row at the clicked position from the adapter list as Categories.
		// The three people types open FindAllDetailActivity with a matching title and the menu
		// type, and books open NewBookDetailActivity by id alone.
		switch (menuType) {
		case author:
			Categories cate = (Categories) categoryAdapter.getList().get(
					position);
			bundle.putInt("id", cate.id);
			bundle.putString("title", "作者详情");
			bundle.putSerializable("menu", menuType);
			startIntent(FindAllDetailActivity.class, bundle);
			break;
		case zhubo:
			Categories cate2 = (Categories) categoryAdapter.getList().get(
					position);
			bundle.putInt("id", cate2.id);
			bundle.putString("title", "播音详情");
			bundle.putSerializable("menu", menuType);
			startIntent(FindAllDetailActivity.class, bundle);
			break;
		case chup:
			Categories cate3 = (Categories) categoryAdapter.getList().get(
					position);
			bundle.putInt("id", cate3.id);
			bundle.putString("title", "出品方详情");
			bundle.putSerializable("menu", menuType);
			startIntent(FindAllDetailActivity.class, bundle);
			break;
		case jingdbook:
			Categories cate4 = (Categories) categoryAdapter.getList().get(
					position);
			bundle.putInt("id", cate4.id);
			startIntent(NewBookDetailActivity.class, bundle);
			break;
		case jingdessay:
			Categories cate5 = (Categories) categoryAdapter.getList().get(
					position);
			bundle.putInt("id", cate5.id);
			// Essays also pass the whole row under "appbean", cast to Serializable, alongside its
			// id.
			bundle.putSerializable("appbean", (Serializable) categoryAdapter
					.getList().get(position));
			startIntent(EssayDetailActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name is the title extra plus "界面", matching onResume so the analytics start and
		// end pair up.
		MobclickAgent.onPageEnd(getIntent().getExtras().getString("title")
				+ "界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getIntent().getExtras().getString("title")
				+ "界面");
		MobclickAgent.onResume(this);
	}

}
