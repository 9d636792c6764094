/*
 * Shows a paged list of free books for the "type" and "title" extras, which must be present
 * because onCreate, initViews, onPause and onResume all read them. initViews starts the first
 * GetFreeNewBook request with pageSize 20 and pageIndex 0. onResponse parses the reply into
 * AllBookAppbean, feeds the adapter and closes both pull-to-refresh indicators. For a signed-in
 * user it then requests privileges for the listed books. The footer, header and privileges
 * listeners are each constructed with this activity, and result and pageIndex are package-visible
 * fields.
 */
package com.calnorio.calnorio.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.HomeBookNewsAdapter;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

/**
 * 听免费book界面
 */
public class FreeBookActivity extends BaseActivity implements OnItemClickListener,
		Response.Listener<String> {
	private PullToRefreshView refreshView;
	private ListView listView;
	HomeBookNewsAdapter bookAdapter;
	int pageSize = 20;
	/**
	 * Zero means the first page; onResponse empties the adapter list only when it is zero.
	 */
	int pageIndex = 0;
	AllBookAppbean result = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		setupActionBar(getIntent().getExtras().getString("title"));
		initViews();
	}
	
	private Dialog loadingDialog8;
	private ImageView coverImage;
	private void initViews() {
		loadingDialog8 = new DialogManager().setLoadingDiaLog(this);
		refreshView = findView(R.id.pull, PullToRefreshView.class);
		listView = findView(R.id.listview, ListView.class);
		coverImage = findView(R.id.activity_home_cd_image, ImageView.class);
		coverImage.setVisibility(View.VISIBLE);
		bookAdapter = new HomeBookNewsAdapter(this);
		listView.setAdapter(bookAdapter);
		listView.setOnItemClickListener(this);
		refreshView.setOnFooterRefreshListener(new FreeBookFooterRefreshListener(this));
		refreshView.setOnHeaderRefreshListener(new FreeBookHeaderRefreshListener(this));
		loadingDialog8.show();
		new BookApi(this).GetFreeNewBook(this, pageSize, pageIndex, getIntent().getExtras().getString("type"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The row position indexes straight into the adapter list, and only the book id is handed
		// to the detail screen.
		Books book = (Books) bookAdapter.getList().get(position);
		bundle.putInt("id", book.id);
		startIntent(NewBookDetailActivity.class, bundle);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getIntent().getExtras().getString("title")+"界面");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResponse(String response) {
		// Empties the existing rows before the new page is set, so a first-page reply does not sit
		// beside older rows.
		if (pageIndex == 0) {
			bookAdapter.getList().clear();
		}
		loadingDialog8.dismiss();
		result = JSON.parseObject(response, AllBookAppbean.class);
		bookAdapter.setList(result.books);
		refreshView.onFooterRefreshComplete();
		refreshView.onHeaderRefreshComplete();
		loadPrivileges();
	}
	
	private void loadPrivileges() {
		// Skipped when no user id is stored, so the privilege request is only sent for a signed-in
		// user.
		if (!SharedPrefs.isEmpty(AppConstants.userIdKey)) {
			String ids = "";
			for (Books b : result.books) {
				// Builds a comma list, e.g. ids 3 and 7 give "3,7," and the trim below leaves
				// "3,7"; an empty page leaves "" and no request is sent.
				ids += b.id + ",";
			}
			if (ids.length()>0) {
				ids = ids.substring(0, ids.lastIndexOf(","));
				BookApi bookApi = new BookApi(this);
				bookApi.getMypPrivilege(new FreeBookPrivilegesListener(this), ids);
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getIntent().getExtras().getString("title")+"界面");
		MobclickAgent.onResume(this);
	}

}
