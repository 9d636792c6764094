/*
 * Shows a grid of essay columns or book categories, chosen by the menu type, and opens the
 * matching screen when a cell is tapped. onCreateView restores the menu type from the arguments,
 * then inflates the layout once and calls initViews. initViews wires up the grid and
 * pull-to-refresh, shows a loading dialog and sends a single request, with this fragment as the
 * listener. onResponse closes the dialog, parses the reply into the adapter's list and adds each
 * entry's "goto" value. onItemClick then reads the tapped Categories item and picks a target
 * activity from its special flag and gotos value.
 */
package com.calnorio.calnorio.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.AllBookNewActivity;
import com.calnorio.calnorio.activity.EssayLanMuDetailActivity;
import com.calnorio.calnorio.activity.FreeBookActivity;
import com.calnorio.calnorio.activity.HotActivity;
import com.calnorio.calnorio.activity.LingYdetailActivity;
import com.calnorio.calnorio.activity.RankActivity;
import com.calnorio.calnorio.activity.TePriceActivity;
import com.calnorio.calnorio.adapter.CategoryAdapter;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.bean.BookLinYAppbean;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.bean.EssayLanmuAppbean;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CategoryGridFragment extends BaseFragment implements
		OnItemClickListener, Listener<String> {

	/**
	 * Null until the constructor sets it or onCreateView reads it from the arguments; it decides
	 * which request initViews sends and which branch onResponse and onItemClick take.
	 */
	private OtherMenu.IntentActivity menuType = null;
	private CategoryAdapter adapter;
	private GridView gridView;
	private View rootView;
	private Dialog loadingDialog;
	PullToRefreshView refreshView;
	public CategoryGridFragment() {
	}

	public CategoryGridFragment(OtherMenu.IntentActivity menuType) {
		super();
		this.menuType = menuType;
		// Kept in the arguments too, so a grid the system makes again knows its menu.
		Bundle arguments = new Bundle();
		arguments.putSerializable("menu", menuType);
		setArguments(arguments);
	}

	/**
	 * Needs rootView already inflated, because findView looks inside it, and needs menuType set,
	 * because the adapter is built with it.
	 */
	private void initViews() {
		loadingDialog = new DialogManager().setLoadingDiaLog(getActivity());
		refreshView = findView(R.id.pull, PullToRefreshView.class, rootView);
		gridView = findView(R.id.gridview, GridView.class, rootView);
		gridView.setAdapter(adapter = new CategoryAdapter(getActivity(),
				menuType));
		gridView.setOnItemClickListener(this);
		// Both refresh callbacks only end the refresh gesture straight away; pulling never sends a
		// new request.
		refreshView.setOnFooterRefreshListener(new FooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				refreshView.onFooterRefreshComplete();
			}
		});
		refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				refreshView.onHeaderRefreshComplete();
			}
		});
		// The dialog is closed in onResponse. If menuType is neither essay nor book, no request is
		// sent.
		loadingDialog.show();
		if (menuType == OtherMenu.IntentActivity.essay) {
			EssayApi.getInstance(getActivity()).GetLanmuData(this);
		} else if (menuType == OtherMenu.IntentActivity.book) {
			BookApi.getInstance(getActivity()).GetCategories(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// An instance the system recreates through the no-arg constructor has no menuType field,
		// so it is read back from the "menu" argument.
		if (menuType == null) {
			menuType = (OtherMenu.IntentActivity) getArguments().getSerializable("menu");
		}
		// The root view is kept across view recreation, so views are wired and the request is sent
		// only once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.gridview, null);
			initViews();
		}
		// A View can have only one parent, so the cached root is detached from its old container
		// before it is returned for reattachment.
		ViewGroup group = (ViewGroup) rootView.getParent();
		if (group != null) {
			group.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Every target gets "menu" and "title"; each adapter entry is treated as a Categories.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 给下一个页面传递的参数
		Bundle varbundle = new Bundle();
		varbundle.putSerializable("menu", menuType);
		varbundle.putString("title",
				((Categories) adapter.getList().get(position)).name);
		// Essay branch: a special item with gotos "all_essaies" opens the column detail with the
		// item as "appbean". "classic_essaies" opens HotActivity with "menu" overwritten to
		// jingdessay. A special item with any other gotos opens nothing.
		if (menuType == OtherMenu.IntentActivity.essay) {
			if (((Categories) adapter.getList().get(position)).special) {
				if (((Categories) adapter.getList().get(position)).gotos
						.equals("all_essaies")) {
					varbundle.putSerializable("appbean",
							(Serializable) adapter.getList()
									.get(position));
					startIntent(EssayLanMuDetailActivity.class, varbundle);
				} else if (((Categories) adapter.getList().get(position)).gotos
						.equals("classic_essaies")) {
					// 精读短文--排行榜
					varbundle.putInt("id",
							((Categories) adapter.getList().get(position)).id);
					varbundle.putSerializable("menu",
							OtherMenu.IntentActivity.jingdessay);
					varbundle.putString("title",
							((Categories) adapter.getList().get(position)).name);
					startIntent(HotActivity.class, varbundle);
				}
			} else {
				varbundle.putInt("id",
						((Categories) adapter.getList().get(position)).id);
				varbundle.putSerializable("appbean",
						(Serializable) adapter.getList()
								.get(position));
				startIntent(EssayLanMuDetailActivity.class, varbundle);
			}

		} else if (menuType == OtherMenu.IntentActivity.book) {
			// "id" is stored before branching, so each book target that receives varbundle gets
			// it; TePriceActivity and RankActivity are started without the bundle.
			varbundle.putInt("id",
					((Categories) adapter.getList().get(position)).id);
			// Special books are routed by gotos. For example, "free_books" and "sell_only_books"
			// both open FreeBookActivity and differ only in "type" ("free" vs "sell_only").
			// "all_books" opens AllBookNewActivity with "menu" set to all.
			if (((Categories) adapter.getList().get(position)).special) {
				if (((Categories) adapter.getList().get(position)).gotos
						.equals("all_books")) {
					varbundle.putSerializable("menu",
							OtherMenu.IntentActivity.all);
					startIntent(AllBookNewActivity.class, varbundle);
				} else if (((Categories) adapter.getList().get(position)).gotos
						.equals("free_books")) {
					varbundle.putString("title",
							((Categories) adapter.getList().get(position)).name);
					varbundle.putString("type", "free");
					startIntent(FreeBookActivity.class, varbundle);
				} else if (((Categories) adapter.getList().get(position)).gotos
						.equals("classic_books")) {
					varbundle.putSerializable("menu",
							OtherMenu.IntentActivity.jingdbook);
					varbundle.putString("title",
							((Categories) adapter.getList().get(position)).name);
					startIntent(HotActivity.class, varbundle);
				} else if (((Categories) adapter.getList().get(position)).gotos
						.equals("sell_only_books")) {
					varbundle.putString("title",
							((Categories) adapter.getList().get(position)).name);
					varbundle.putString("type", "sell_only");
					startIntent(FreeBookActivity.class, varbundle);
				} else if (((Categories) adapter.getList().get(position)).gotos
						.equals("special_books")) {
					// 特惠书
					startIntent(TePriceActivity.class);
				} else if (((Categories) adapter.getList().get(position)).gotos
						.equals("popular_books")) {
					// 排行榜
					startIntent(RankActivity.class);
				}
			} else {// 进入详情页
				varbundle.putSerializable("appbean",
						(Serializable) adapter.getList().get(
								position));
				varbundle.putString("title",
						((Categories) adapter.getList().get(position)).name);
				// An explicit Intent is built here so that a "type" extra of "book" can be added
				// next to the bundle.
				Intent intent = new Intent();
				intent.setClass(getActivity(), LingYdetailActivity.class);
				intent.putExtras(varbundle);
				intent.putExtra("type", "book");
				startActivity(intent);
			}
		}
	}

	/**
	 * The reply is parsed twice. fastjson builds the bean, then org.json reads the raw array again
	 * to copy each entry's "goto" key into gotos, because goto is a reserved word in Java. Raw
	 * entry i is paired with parsed item i by index.
	 */
	@Override
	public void onResponse(String response) {
		Log.e("book ss", response);
		// The dialog is closed before parsing, so it also goes away when parsing fails.
		loadingDialog.dismiss();
		if (menuType == OtherMenu.IntentActivity.essay) {
			EssayLanmuAppbean appbean = JSON.parseObject(response,
					EssayLanmuAppbean.class);
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONArray array = new JSONArray(jsonObject.optString("columns"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = new JSONObject(array.getString(i));
					// A missing "goto" gives "", as in the book branch.
					appbean.columns.get(i).gotos = object.optString("goto");
				}
			} catch (JSONException e) {
				// On a JSONException the copy loop stops. Items already processed keep their
				// gotos, and the list is still handed to the adapter below.
				e.printStackTrace();
			}
			adapter.setList(appbean.columns);
		} else if (menuType == OtherMenu.IntentActivity.book) {
			BookLinYAppbean appbean = JSON.parseObject(response,
					BookLinYAppbean.class);
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONArray array = new JSONArray(
						jsonObject.optString("categories"));
				Log.e("ss", array.toString());
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = new JSONObject(array.getString(i));
					appbean.categories.get(i).gotos = object.optString("goto");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The book category list is also published to the static UserDataLoader.categories
			// field.
			UserDataLoader.categories = appbean.categories;
			adapter.setList(appbean.categories);
		}

	}
}
