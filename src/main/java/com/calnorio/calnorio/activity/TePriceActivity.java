/*
 * Lists discounted books from BookApi.GetTePriceBook in a pull-to-refresh ListView, 20 per
 * request, and opens NewBookDetailActivity for a tapped book. The footer and header refresh
 * listeners each receive this activity, and the page and pageSize fields are package-visible.
 * onResponse handles every reply and clears the list first only when page is 0.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.BaseListAdapter;
import com.calnorio.calnorio.adapter.TePriceAdapter;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

public class TePriceActivity extends BaseActivity implements AdapterView
    .OnItemClickListener, Response.Listener<String> {

  /**
   * 下拉刷新整体布局
   */
  private PullToRefreshView pullToRefresh;

  /**
   * 列表对象
   */
  private ListView listView;

  /**
   * 适配器集合对象
   */
  BaseListAdapter<Books> bookAdapter;

  private ImageView homeCdImage;

  /**
   * 页码标识
   */
  int page = 0;

  /**
   * 请求分页数据的数量
   */
  int pageSize = 20;

  private void initViews() {

    pullToRefresh = findView(R.id.pull, PullToRefreshView.class);
    listView = findView(R.id.listview, ListView.class);
    bookAdapter = new TePriceAdapter(this);
    listView.setAdapter(bookAdapter);
    homeCdImage=findView(R.id.activity_home_cd_image, ImageView.class);
    homeCdImage.setVisibility(View.VISIBLE);
    listView.setOnItemClickListener(TePriceActivity.this);
    pullToRefresh.setOnFooterRefreshListener(new TePriceFooterRefreshListener(TePriceActivity.this));
    pullToRefresh.setOnHeaderRefreshListener(new TePriceHeaderRefreshListener(TePriceActivity.this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The dialog is created before setContentView so that it can be shown for the first request,
    // which asks for page 0.
    loadingDialog= new DialogManager().setLoadingDiaLog(this);
    setContentView(R.layout.listview);
    setupActionBar("特价区");
    initViews();
    loadingDialog.show();
    BookApi.getInstance(TePriceActivity.this).GetTePriceBook(TePriceActivity.this,pageSize,page);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Bundle bundle = new Bundle();
    // Passes the tapped book's id under the key "id", using position directly as an index into the
    // adapter's list.
    bundle.putInt("id", bookAdapter.getList().get(position).id);
    startIntent(NewBookDetailActivity.class, bundle);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("特价区界面");
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("特价区界面");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResponse(String response) {
    Log.e("tejia",response);
    // On page 0 the existing list is cleared before setList receives the new books. Both refresh
    // indicators are closed, whichever one started the load.
    if (page==0) {
      bookAdapter.getList().clear();
    }
    loadingDialog.dismiss();
    AllBookAppbean AllbookInfo = JSON
        .parseObject(response, AllBookAppbean.class);
    bookAdapter.setList(AllbookInfo.books);
    pullToRefresh.onFooterRefreshComplete();
    pullToRefresh.onHeaderRefreshComplete();

  }
}
