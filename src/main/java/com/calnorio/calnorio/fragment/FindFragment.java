/*
 * Builds the discover screen: a top banner and five horizontal rows of recommended items, each
 * with a header layout that opens a full list. initViews runs once, from the first onCreateView.
 * It binds the views and gives each row its own CategoryGridAdapter. It then fires the banner
 * request and getHttpData's five requests, whose listener classes each receive this fragment.
 * Pulling the header calls getHttpData again, while the footer pull is switched off. A tap on a
 * row item is routed by the row's view id to a detail activity, with the item looked up in that
 * row's adapter by its id.
 */
package com.calnorio.calnorio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.activity.HotActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.NewSearchActivity;
import com.calnorio.calnorio.adapter.CategoryGridAdapter;
import com.calnorio.calnorio.api.AuthorApi;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.AuthorsAppbean;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.bean.EssayLanmuDetailAppbean;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.view.HorizontalListView;
import com.calnorio.calnorio.view.MyViewPagerBanners;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

/**
 * 发现界面Fragment
 * 
 */
public class FindFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	AllBookAppbean allBook;
	private View rootView = null;
	/**
	 * Captured once in onCreateView and used to build every Intent started from this fragment.
	 */
	private Activity activity;
	private HorizontalListView authorListView, zhuboListView, chupList,
			bookList, essayList;
	private ImageView searchButton;
	private LinearLayout authorLayout, zhuboLayout, chupLayout, bookLayout,
			essayLayout;
	CategoryGridAdapter authorAdapter, zhuboAdapter, chupAdapter, bookAdapter,
			essayAdapter;
	AuthorsAppbean authorsBean, zhuboBean, chupBean;
	MyViewPagerBanners banners;
	private TextView titleView;
	private LinearLayout tuijianDotLayout;
	/**
	 * Static and public, and never assigned in this class; onItemClick indexes its audios list for
	 * essay taps.
	 */
	public static EssayLanmuDetailAppbean essayLanmu;
	PullToRefreshView refreshView;

	private void initViews() {
		refreshView = findView(R.id.pull, PullToRefreshView.class, rootView);
		// Only the header pull reloads this screen; the footer gesture is disabled.
		refreshView.footerPullEnabled = (false);
		refreshView
				.setOnHeaderRefreshListener(new FindHeaderRefreshListener(this));
		titleView = findView(R.id.title, TextView.class, rootView);
		searchButton = findView(R.id.right, ImageView.class, rootView);
		authorListView = findView(R.id.fragment_find_aouter_scrollview,
				HorizontalListView.class, rootView);
		zhuboListView = findView(R.id.fragment_find_zhubo_scrollview,
				HorizontalListView.class, rootView);
		chupList = findView(R.id.fragment_find_chup_scrollview,
				HorizontalListView.class, rootView);
		bookList = findView(R.id.fragment_find_book_scrollview,
				HorizontalListView.class, rootView);
		essayList = findView(R.id.fragment_find_essay_scrollview,
				HorizontalListView.class, rootView);
		authorLayout = findView(R.id.fragment_find_aouter_layout,
				LinearLayout.class, rootView);
		zhuboLayout = findView(R.id.fragment_find_zhubo_layout,
				LinearLayout.class, rootView);
		chupLayout = findView(R.id.fragment_find_chup_layout,
				LinearLayout.class, rootView);
		bookLayout = findView(R.id.fragment_find_book_layout,
				LinearLayout.class, rootView);
		essayLayout = findView(R.id.fragment_find_essay_layout,
				LinearLayout.class, rootView);
		tuijianDotLayout = findView(R.id.fragment_tuijian_dian_layout,
				LinearLayout.class, rootView);
		banners = findView(R.id.fragment_tuijian_viewpager,
				MyViewPagerBanners.class, rootView);
		titleView.setText("发现");
		// Each row's adapter is kept in a field because onItemClick reads the tapped item from
		// that adapter's list.
		authorListView.setAdapter((authorAdapter = new CategoryGridAdapter(
				getActivity(), OtherMenu.IntentActivity.author)));
		zhuboListView.setAdapter((zhuboAdapter = new CategoryGridAdapter(
				getActivity(), OtherMenu.IntentActivity.zhubo)));
		chupList.setAdapter((chupAdapter = new CategoryGridAdapter(
				getActivity(), OtherMenu.IntentActivity.chup)));
		bookList.setAdapter((bookAdapter = new CategoryGridAdapter(
				getActivity(), OtherMenu.IntentActivity.jingdbook)));
		essayList.setAdapter((essayAdapter = new CategoryGridAdapter(
				getActivity(), OtherMenu.IntentActivity.jingdessay)));
		// All five rows share one item listener; onItemClick tells them apart by the row's view
		// id.
		authorListView.setOnItemClickListener(this);
		zhuboListView.setOnItemClickListener(this);
		chupList.setOnItemClickListener(this);
		bookList.setOnItemClickListener(this);
		essayList.setOnItemClickListener(this);
		// The banner content is requested under the "find_top_banner" key and delivered to
		// AdvertsResponseListener, which holds this fragment.
		new UserApi(getActivity()).SetStartAdverts(new AdvertsResponseListener(this),
				"find_top_banner");
		searchButton.setOnClickListener(this);
		authorLayout.setOnClickListener(this);
		zhuboLayout.setOnClickListener(this);
		chupLayout.setOnClickListener(this);
		bookLayout.setOnClickListener(this);
		essayLayout.setOnClickListener(this);
		// The row data is requested last, after every view and adapter it fills already exists.
		getHttpData();
	}

	/**
	 * 获取经典图书 经典短文 推荐作者 推荐播音 推荐出品方数据
	 */
	public void getHttpData() {

		// Each call uses a new AuthorApi and its own listener, so the five responses are handled
		// separately and may arrive in any order. A header refresh calls this again and resends
		// all five.
		new AuthorApi(getActivity()).GetJinDBook(new BooksResponseListener(this),
				8, 0);
		new AuthorApi(getActivity()).GetJinDEssay(new EssayResponseListener(this),
				8, 0);
		new AuthorApi(getActivity()).GetTuijianAouter(new AuthorsResponseListener(
				this));
		new AuthorApi(getActivity()).GetTuijianBoy(new RecordersResponseListener(
				this));
		new AuthorApi(getActivity()).GetTuijianChup(new PublishersResponseListener(
				this));
	}

	@Override
	public void onClick(View v) {
		// One bundle per click; the search case ignores it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.right:
			startActivity(new Intent(activity, NewSearchActivity.class));
			break;
		// Each of the five header layouts opens HotActivity with the same two keys, "menu" and
		// "title", and only their values differ.
		case R.id.fragment_find_aouter_layout:
			bundle.putSerializable("menu", OtherMenu.IntentActivity.author);
			bundle.putString("title", "热门作者");
			startIntent(HotActivity.class, bundle);
			break;
		case R.id.fragment_find_zhubo_layout:
			bundle.putSerializable("menu", OtherMenu.IntentActivity.zhubo);
			bundle.putString("title", "热门播音");
			startIntent(HotActivity.class, bundle);
			break;
		case R.id.fragment_find_chup_layout:
			bundle.putSerializable("menu", OtherMenu.IntentActivity.chup);
			bundle.putString("title", "热门出品方");
			startIntent(HotActivity.class, bundle);
			break;
		case R.id.fragment_find_book_layout:
			bundle.putSerializable("menu", OtherMenu.IntentActivity.jingdbook);
			bundle.putString("title", "经典图书");
			startIntent(HotActivity.class, bundle);
			break;
		case R.id.fragment_find_essay_layout:
			bundle.putSerializable("menu", OtherMenu.IntentActivity.jingdessay);
			bundle.putString("title", "经典短文");
			startIntent(HotActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The hosting activity is cached only on first creation, along with the single inflation.
		if (rootView == null) {
			activity = getActivity();
			rootView = inflater.inflate(R.layout.fragment_find, null);
			initViews();
		}
		// Detaches the reused view from its previous container, since a view may have only one
		// parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The clicked row is identified by its view id, which matches the ids bound in initViews.
		switch (parent.getId()) {
		case R.id.fragment_find_aouter_scrollview:
			// The item id is used as the index into the row adapter's list, whose elements must be
			// Categories.
			Categories appbean = (Categories) authorAdapter.getList().get(
					(int) id);
			bundle.putInt("id",appbean.id);
			bundle.putString("title", "作者详情");
			bundle.putSerializable("appbean", appbean);
			bundle.putSerializable("menu", OtherMenu.IntentActivity.author);
			// Author, voice and publisher taps all open FindAllDetailActivity, told apart by the
			// "menu" value and the title.
			Intent detail = new Intent(activity, FindAllDetailActivity.class);
			detail.putExtras(bundle);
			activity.startActivity(detail);
			break;
		case R.id.fragment_find_zhubo_scrollview:
			Categories appbean1 = (Categories) zhuboAdapter.getList().get(
					(int) id);
			bundle.putInt("id", appbean1.id);
			bundle.putString("title", "播音详情");
			bundle.putSerializable("appbean", appbean1);
			bundle.putSerializable("menu", OtherMenu.IntentActivity.zhubo);
			Intent detail2 = new Intent(activity, FindAllDetailActivity.class);
			detail2.putExtras(bundle);
			activity.startActivity(detail2);
			break;
		case R.id.fragment_find_chup_scrollview:
			Categories appbean2 = (Categories) chupAdapter.getList().get(
					(int) id);
			bundle.putInt("id", appbean2.id);
			bundle.putString("title", "出品方详情");
			bundle.putSerializable("appbean", appbean2);
			bundle.putSerializable("menu", OtherMenu.IntentActivity.chup);
			Intent detail3 = new Intent(activity, FindAllDetailActivity.class);
			detail3.putExtras(bundle);
			activity.startActivity(detail3);
			break;
		// Book taps pass only the id to NewBookDetailActivity, with no title, item or menu.
		case R.id.fragment_find_book_scrollview:
			Categories appbean3 = (Categories) bookAdapter.getList().get(
					(int) id);
			bundle.putInt("id", appbean3.id);
			Intent detail4 = new Intent(activity, NewBookDetailActivity.class);
			detail4.putExtras(bundle);
			activity.startActivity(detail4);
			break;
		case R.id.fragment_find_essay_scrollview:
			Categories appbean4 = (Categories) essayAdapter.getList().get(
					(int) id);
			bundle.putInt("id", appbean4.id);
			// The category comes from essayAdapter, but "appbean" comes from essayLanmu.audios at
			// the same index. The two lists must therefore be in the same order, and essayLanmu
			// must be set before any essay tap.
			bundle.putSerializable("appbean", essayLanmu.audios.get((int) id));
			Intent detail5 = new Intent(activity, EssayDetailActivity.class);
			detail5.putExtras(bundle);
			activity.startActivity(detail5);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page started in onResume; both calls must use the same page name so
		// they pair up.
		MobclickAgent.onPageEnd("发现界面");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics timing each time the screen becomes visible, closed by onPause.
		MobclickAgent.onPageStart("发现界面");
	}
}
