/*
 * Lists the user's purchased books with pull-to-refresh. The first page comes from the "appbean"
 * extra, shown at once, or else from a GetMyBuyBook request answered in onResponse. In both cases
 * loadPrivileges then asks, through a separate listener, for the purchase records of the books on
 * that page. The "ids" extra goes to the adapter. The header and footer refresh listeners receive
 * this activity and share pageSize, pageIndex and bookAdapter with it.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.BoughtBookAdapter;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.view.PullToRefreshView;

/**已购买图书：extras appbean (第一页) 与 ids (书架上的图书)
 */
public class MyYjiBuyActivity extends BaseActivity implements Response.Listener<String> {
	BoughtBookAdapter bookAdapter;
	AllBookAppbean bookData;
	/**
	 * Sent with pageIndex to GetMyBuyBook. pageIndex starts at 0, and 0 also tells onResponse to
	 * clear the list first.
	 */
	int pageSize = 20;
	int pageIndex = 0;
	private PullToRefreshView refreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myyjibuy);
		setupActionBar("已购买图书");
		refreshView = findView(R.id.pull, PullToRefreshView.class);
		ListView listView = findView(R.id.listview, ListView.class);
		listView.setAdapter(bookAdapter = new BoughtBookAdapter(this, getIntent().getIntegerArrayListExtra("ids")));
		refreshView.setOnHeaderRefreshListener(new BuyHeaderRefresh(this));
		refreshView.setOnFooterRefreshListener(new BuyFooterRefresh(this));
		bookData = (AllBookAppbean) getIntent().getSerializableExtra("appbean");
		if (bookData != null) {
			bookAdapter.setList(bookData.books);
			loadPrivileges();
		} else {
			loadingDialog.show();
			new ContentApi(this).GetMyBuyBook(this, pageSize, pageIndex);
		}
	}

	/**购买时间等从 my_privilege 取得
	 */
	private void loadPrivileges() {
		// Builds the ids with a trailing comma and then cuts the last character: books 3 and 7
		// give "3,7," and then "3,7". An empty page leaves ids empty, so no request is sent.
		String ids = "";
		for (Books book : bookData.books) {
			ids += book.id + ",";
		}
		if (ids.length() > 0) {
			new BookApi(this).getMypPrivilege(new BuyPrivilegesResponse(this), ids.substring(0, ids.length() - 1));
		}
	}

	@Override
	public void onResponse(String response) {
		loadingDialog.dismiss();
		// Ends the pull animation, whichever of header or footer started the request.
		refreshView.complete();
		// Only page 0 clears the list. Other pages leave the rows already loaded in place before
		// setList is called.
		if (pageIndex == 0) {
			bookAdapter.getList().clear();
		}
		bookData = JSON.parseObject(response, AllBookAppbean.class);
		bookAdapter.setList(bookData.books);
		// bookData now holds only the latest reply, so privileges are requested for the books of
		// this page alone.
		loadPrivileges();
	}
}
