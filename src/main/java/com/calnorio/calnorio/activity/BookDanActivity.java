/*
 * Shows a pull-to-refresh list of theme book bundles and opens BookDanDetailActivity for a tapped
 * one. onCreate shows the loading dialog and asks BookApi.GetBookDan for pageSize items starting
 * at pageOffset, with this activity as listener. onResponse dismisses the dialog, fills the
 * adapter and ends both refresh states. The header and footer refresh listeners are separate
 * classes given this activity.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.BaseListAdapter;
import com.calnorio.calnorio.adapter.BookListAdapter;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.bean.BookInfoAppbean;
import com.calnorio.calnorio.bean.Bundles;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

public class BookDanActivity extends BaseActivity implements AdapterView.OnItemClickListener, Response.Listener<String> {
    BaseListAdapter<BookInfoAppbean> bookAdapter;
    /**
     * An offset of 0 marks the first page; onResponse clears the adapter's list only in that case.
     */
    int pageOffset = 0;
    int pageSize = 20;

    private ImageView coverImage;

    private ListView bookListView;

    private PullToRefreshView refreshView;

    private void initViews() {
        refreshView = findView(R.id.pull, PullToRefreshView.class);
        bookListView = findView(R.id.listview, ListView.class);

        // The same adapter is kept in bookAdapter, so item clicks and responses read the list the
        // ListView shows.
        bookListView.setAdapter(bookAdapter = new BookListAdapter(this));
        coverImage = findView(R.id.activity_home_cd_image, ImageView.class);
        coverImage.setVisibility(View.VISIBLE);

        bookListView.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(new BookDanFooterRefreshListener(this));
        refreshView.setOnHeaderRefreshListener(new BookDanHeaderRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new DialogManager().setLoadingDiaLog(this);
        setContentView(R.layout.listview);
        setupActionBar("主题书单");
        initViews();

        loadingDialog.show();
        BookApi.getInstance(this).GetBookDan(this, -1, pageSize, pageOffset);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The bundle id goes under "id", the key BookDanDetailActivity reads in onCreate.
        bundle.putInt("id", bookAdapter.getList().get(position).id);
        startIntent(BookDanDetailActivity.class, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主题书单界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResponse(String response) {
        // Clearing first on offset 0 keeps a fresh first-page load from mixing with rows already
        // shown.
        if (pageOffset == 0)
            bookAdapter.getList().clear();
        loadingDialog.dismiss();
        Bundles bundles = JSON.parseObject(response, Bundles.class);
        bookAdapter.setList(bundles.bundles);
        // Both refresh states are ended because the reply does not say whether a header or a
        // footer pull asked for it.
        refreshView.onFooterRefreshComplete();
        refreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("主题书单界面");
        MobclickAgent.onResume(this);
    }
}
