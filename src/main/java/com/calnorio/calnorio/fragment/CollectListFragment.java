/*
 * Shows one kind of collected item (recorders, publishers, columns or authors, picked by the menu
 * type) for the user whose id is stored under AppConstants.userIdKey, in a pull-to-refresh list.
 * requestData maps the type to a query string and asks ContentApi for pageSize items from offset,
 * with this fragment as the response listener. The two refresh listeners only move offset (zero
 * for the header, the current list size for the footer) and call requestData. onResponse ends both
 * refresh animations, clears the list when offset is zero, then parses the reply by type into the
 * adapter. Tapping a row opens the matching detail screen.
 */
package com.calnorio.calnorio.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.EssayLanMuDetailActivity;
import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.adapter.BaseListAdapter;
import com.calnorio.calnorio.adapter.CollectAdapter;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.AuthorsAppbean;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.bean.MyLanmuColectAppbean;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;

/** 收藏的列表 */
@SuppressLint("ValidFragment")
public class CollectListFragment extends BaseFragment implements AdapterView.OnItemClickListener, Response.Listener<String> {


	/**
	 * Defaults to columns, so a page built with the no-argument constructor and no arguments lists
	 * columns.
	 */
	private  OtherMenu.IntentActivity menuType = OtherMenu.IntentActivity.lanmu;
	
	/**
	 * Android recreates fragments through this public no-argument constructor; the type then comes
	 * back from the arguments in onCreateView.
	 */
	public CollectListFragment() {
	}

	public CollectListFragment(OtherMenu.IntentActivity type) {
		menuType = type;
		// Kept in the arguments too, so a page the system makes again knows its type.
		Bundle arguments = new Bundle();
		arguments.putSerializable("menu", type);
		setArguments(arguments);
	}
	
	
	private View rootView;
	private Dialog loadingDialog; // 进度对话框
	private ListView listView;
	private PullToRefreshView refreshView;
	BaseListAdapter<Authors> adapter;

	private int pageSize = 20;
	/**
	 * Start index of the next request; the refresh listeners in this package set it directly
	 * before calling requestData.
	 */
	int offset = 0;
	private String queryType = "column";
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			menuType = (OtherMenu.IntentActivity) getArguments().getSerializable("menu");
		}
		loadingDialog = new DialogManager().setLoadingDiaLog(getActivity());
        // The inflated view is kept across view recreation, so the list, adapter and first request
        // are set up only once per fragment instance.
        if (rootView==null) { 
            rootView = inflater.inflate(R.layout.listview, null);
            initViews();
        }  
		// A view may have only one parent, so a reused rootView still attached to its old
		// container would make the framework throw when adding it again.
		ViewGroup parent = (ViewGroup) rootView.getParent();  
        //把当前的rootView从父容器中移除  
        if (parent != null) {  
            parent.removeView(rootView);  
        }  
		return rootView;
	}
	
	private void initViews() {
		loadingDialog.show();
		listView = findView(R.id.listview, ListView.class,rootView);
		refreshView = findView(R.id.pull, PullToRefreshView.class,rootView);
		adapter = new CollectAdapter(getActivity(), menuType);
		listView.setAdapter(adapter);
		refreshView.setOnFooterRefreshListener(new CollectFooterRefreshListener(this));
		refreshView.setOnHeaderRefreshListener(new CollectHeaderRefreshListener(this));
		listView.setOnItemClickListener(this);
		requestData();
	}
	
	/** 请求数据 */
	final void requestData(){
		// Types outside the four cases leave queryType as it was, which is column until another
		// type sets it.
		switch (menuType) {
		case zhubo:/**播音  "recorder"*/
			queryType = "recorder";
			break;
		case chup:/**出品方  "publisher"*/
			queryType = "publisher";
			break;
		case lanmu:/**专栏  "column"*/
			queryType = "column";
			break;
		case author:/**作者  "author"*/
			queryType = "author";
			break;
		default:
			break;
		}
		// Example: with 40 items on screen a footer pull sends offset 40 and pageSize 20, asking
		// for 20 items starting at offset 40.
		ContentApi.getInstance(getActivity()).GetCollect(this, SharedPrefs.getInt(AppConstants.userIdKey), queryType, pageSize, offset);
	}
	
	/**填充数据*/
	private void fillList(String result){
		Log.e("COLLE", result);
		// Recorders, publishers and authors all parse into AuthorsAppbean and take its matching
		// array; columns parse into MyLanmuColectAppbean.
		switch (menuType) {
		case zhubo:/**播音*/
			AuthorsAppbean recorderZhubo = JSON.parseObject(result,AuthorsAppbean.class);
			adapter.setList(recorderZhubo.recorders);
			break;
		case chup:/**出品方*/
			AuthorsAppbean publisherChup = JSON.parseObject(result,AuthorsAppbean.class);
			adapter.setList(publisherChup.publishers);
			break;
		case lanmu:/**专栏*/
			MyLanmuColectAppbean lanAppbean = JSON.parseObject(result,MyLanmuColectAppbean.class);
			adapter.setList(lanAppbean.columns);
			break;
		case author:
			AuthorsAppbean authors = JSON.parseObject(result,AuthorsAppbean.class);
			adapter.setList(authors.authors);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle b = new Bundle();
		// Recorder, publisher and author rows open FindAllDetailActivity with id, type and a
		// title; column rows open EssayLanMuDetailActivity instead.
		switch (menuType) {
		case zhubo:
			/**播音 跳转详情*/
			b.putInt("id", adapter.getList().get(position).id);
			b.putSerializable("menu", menuType);
			b.putString("title", "播音详情");
			startIntent(FindAllDetailActivity.class,b);
			break;
		case chup:
			/**出品方 跳转详情*/
			b.putInt("id", adapter.getList().get(position).id);
			b.putSerializable("menu", menuType);
			b.putString("title", "出品方详情");
			startIntent(FindAllDetailActivity.class,b);
			break;
		case lanmu:
			/**专栏 跳转详情*/
			b.putInt("id", adapter.getList().get(position).id);
			// The column screen receives a Categories bean, so the row's Authors fields are copied
			// across one by one; contents_count is filled from comments_couent.
			Categories ca = new Categories();
			Authors aut = adapter.getList().get(position);
			ca.name = aut.name;
			ca.contents_count = aut.comments_couent;
			ca.cover = aut.cover;
			ca.favorited = aut.favorited;
			ca.favorites_count = aut.favorites_count;
			ca.essaies_count = aut.essaies_count;
			ca.books_count = aut.books_count;
			ca.description = aut.description;
			ca.new_essaies_count = aut.new_essaies_count;
			b.putSerializable("appbean", ca);
			startIntent(EssayLanMuDetailActivity.class,b);
			break;
		case author:
			b.putInt("id", adapter.getList().get(position).id);
			b.putSerializable("menu", menuType);
			b.putString("title", "作者详情");
			startIntent(FindAllDetailActivity.class,b);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(String response) {
		// Both animations are ended because this one handler serves header pulls, footer pulls and
		// the first load.
		refreshView.onFooterRefreshComplete();
		refreshView.onHeaderRefreshComplete();
		// Offset zero means a first load or a header refresh, so old rows are dropped before the
		// new page is filled in.
		if (offset==0) {
			adapter.getList().clear();
		}
		fillList(response);
		loadingDialog.dismiss();
	}
}
