/*
 * Shows the full book list with two tabs, newest and highest scored, and opens a book's detail on
 * tap. A tab click clears the adapter, shows the loading dialog and requests 20 books, in default
 * order or by "score". onResponse dismisses the dialog, fills the adapter and, for a signed-in
 * user, requests privileges for the loaded ids. The first load of 50 happens only when the intent
 * carries an "id" extra.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.BaseListAdapter;
import com.calnorio.calnorio.adapter.HomeBookNewsAdapter;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.params.BookParams;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.DialogManager;
import com.umeng.analytics.MobclickAgent;

public class AllBookNewActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, Response.Listener<String>{
	private TextView newsText,hotText;
	private ListView listView;
	AllBookAppbean appBean;
	BaseListAdapter<Books> adapter;
	public com.calnorio.calnorio.util.OtherMenu.IntentActivity menu=com.calnorio.calnorio.util.OtherMenu.IntentActivity.all;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newallbookdetail);
		// Read before initViews because the adapter is built with this menu value; the field's
		// default is overwritten by whatever the extra holds.
		menu=(IntentActivity) getIntent().getExtras().getSerializable("menu");
		setupActionBar("全部图书");
		initViews();
		// Created after initViews and before any request, because onClick and onResponse both use
		// loadingDialog.
		loadingDialog=new DialogManager().setLoadingDiaLog(this);
		if(getIntent().getExtras().containsKey("id")){
			loadingDialog.show();
			BookApi.getInstance(this).GetBookAll(this, (BookParams.getInstance().getBookList(0, "50",0)));
		}
	}

	public void initViews(){
		listView=findView(R.id.mylist, ListView.class);
		newsText=findView(R.id.activity_lingydetail_news_text, TextView.class);
		hotText=findView(R.id.activity_lingydetail_hot_text, TextView.class);
		newsText.setOnClickListener(this);
		hotText.setOnClickListener(this);
		adapter = new HomeBookNewsAdapter(this,menu);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_lingydetail_news_text:
			setTextColor(newsText);
			loadingDialog.show();
			// Clearing and notifying empties the rows at once, so the old tab's books are not
			// shown while the new request runs.
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
			BookApi.getInstance(this).GetBookAll(this, (BookParams.getInstance().getBookList(0, "20",0)));
			break;
		case R.id.activity_lingydetail_hot_text:
			setTextColor(hotText);
			loadingDialog.show();
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
			BookApi.getInstance(this).GetBookAll(this, (BookParams.getInstance().getBookList(0, "20",0,"score")));
			break;
		default:
			break;
		}
	}
	/**
	 * Greys both tabs and then blackens the chosen one, so exactly one tab looks selected.
	 */
	public void setTextColor(TextView textview){
		newsText.setTextColor(0xff979797);
		hotText.setTextColor(0xff979797);
		textview.setTextColor(0xff000000);
	}
	@Override
	public void onResponse(String arg0) {
		Log.e("ss", arg0);
		loadingDialog.dismiss();
		appBean = JSON.parseObject(arg0, AllBookAppbean.class);
		// setList replaces the rows with the parsed books. appBean is kept because
		// requestPrivileges reads its ids.
		adapter.setList(appBean.books);
		requestPrivileges();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Bundle bundle=new Bundle();
		// arg2 is the row position, so it indexes the adapter's current list; the book id is
		// passed under "id".
		bundle.putInt("id", adapter.getList().get(arg2).id);
		startIntent(NewBookDetailActivity.class, bundle);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("全部图书界面");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("全部图书界面");
		MobclickAgent.onResume(this);
	}

	/**
	 * Builds a comma-separated id list: ids 4, 9, 12 give "4,9,12,", which is trimmed at the last
	 * comma to "4,9,12". With no books the string stays empty and no request is sent. The whole
	 * step is skipped when no user id is stored.
	 */
	private void requestPrivileges() {
		if(!SharedPrefs.isEmpty(AppConstants.userIdKey)){
			String ids = "";
			for(Books b : appBean.books){
				ids += b.id + ",";
			}
			if(ids.length() > 0){
				ids = ids.substring(0,ids.lastIndexOf(","));
			} else {
				return;
			}
			new BookApi(this).getMypPrivilege(new AllBookNewPrivilegesListener(this), ids);
		}
	}
}
