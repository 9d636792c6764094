/*
 * Lists all authors, narrators or publishers, chosen by the "menu" extra, with a letter side bar.
 * onCreate sets the title and fires one of three AuthorApi requests with this activity as
 * listener. onResponse parses the reply, takes the list matching the menu, runs it through
 * AuthorIndexer and installs the adapter.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.AuthorGroupAdapter;
import com.calnorio.calnorio.api.AuthorApi;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.AuthorsAppbean;
import com.calnorio.calnorio.util.AuthorIndexer;
import com.calnorio.calnorio.util.DataManager;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.util.SortLetterComparator;
import com.calnorio.calnorio.view.SideBar;

import java.util.List;

/*
 * 全部作者、播音、出品方列表
 */
public class AllBookActivity extends  BaseActivity implements  Response.Listener<String>{
	private TextView dialogText;
	private DataManager manager;
	private SortLetterComparator helper;
	private SideBar sideBar;
	com.calnorio.calnorio.adapter.AuthorGroupAdapter adapter;
	private List<Authors> authors;
	ListView listView;
	private OtherMenu.IntentActivity menu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allbook);
		manager=DataManager.getInstance();
		helper=new SortLetterComparator();
		// getExtras() is null when no extras were sent, so callers must supply "menu". A value
		// other than the three handled ones sets no title and sends no request.
		menu=(com.calnorio.calnorio.util.OtherMenu.IntentActivity) getIntent().getExtras().getSerializable("menu");
		if(menu==com.calnorio.calnorio.util.OtherMenu.IntentActivity.author){
			setupActionBar("全部作者");
			AuthorApi.getInstance(this).GetAllAouter(this);
		}
		if(menu==com.calnorio.calnorio.util.OtherMenu.IntentActivity.zhubo){
			setupActionBar("全部播音");
			AuthorApi.getInstance(this).GetAllRecorders(this);
		}
		if(menu==com.calnorio.calnorio.util.OtherMenu.IntentActivity.chup){
			setupActionBar("全部出品方");
			AuthorApi.getInstance(this).GetAllPublishers(this);
		}
		// Views are bound after the request is issued. This relies on the response arriving later
		// on the main thread, since onResponse uses listView.
		initViews();
	}
	
	private void initViews() {
		dialogText=findView(R.id.dialog, TextView.class);
		listView=findView(R.id.listview, ListView.class);
		sideBar=findView(R.id.sideBar, SideBar.class);
		// The side bar shows the touched letter in dialogText and reports letter changes to
		// AllBookLetterListener.
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new AllBookLetterListener(this));
		
	}

	@Override
	public void onResponse(String arg0) {
		AuthorsAppbean appbean=JSON.parseObject(arg0, AuthorsAppbean.class);
		// Picks the list field matching the request made in onCreate. For any other menu value,
		// authors keeps its previous value, which is null on a first response.
		switch (menu) {
		case author:
			authors =new AuthorIndexer().filledData(appbean.authors,manager);
			break;
		case zhubo:
			authors =new AuthorIndexer().filledData(appbean.recorders,manager);
			break;
		case chup:
			authors =new AuthorIndexer().filledData(appbean.publishers,manager);
			break;
		default:
			break;
		}
		adapter = new AuthorGroupAdapter(this,new AuthorIndexer().addSortModel(authors),menu);
		listView.setAdapter(adapter);
	}
	
}
