/*
 * Lists the user's book purchase records in a pull-to-refresh list, fetched from ContentApi 20 at
 * a time. The first onCreateView inflates the layout, wires the list and both refresh listeners,
 * and requests page 1; later calls reuse the same view. The fragment is itself the response
 * listener: each reply's books array is parsed and added to the shared orders list that the
 * adapter displays, and page 1 clears that list first.
 */
package com.calnorio.calnorio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.PayRecordAdapter3;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.BookBuyOrder;
import com.calnorio.calnorio.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class BookBuyRecordFragment  extends BaseFragment implements AdapterView.OnItemClickListener,  Response.Listener<String> {
    private View rootView;
    /**
     * One-based page number. It is package-visible, so the refresh listeners in this package,
     * which receive this fragment, can read and change it.
     */
    int page = 1;
    private int pageSize = 20;
    PayRecordAdapter3 adapter;
    /**
     * The adapter holds this same list object, so onResponse edits it in place and then only needs
     * notifyDataSetChanged.
     */
    List<BookBuyOrder> orders;
    private PullToRefreshView pullToRefresh;
    private ListView listView;
    private Activity activity;

    private void initViews() {
        pullToRefresh = (PullToRefreshView) rootView.findViewById(R.id.pull);
        listView = (ListView) rootView.findViewById(R.id.listview);
        orders = new ArrayList<BookBuyOrder>();
        listView.setOnItemClickListener(this);
        adapter = new PayRecordAdapter3(getActivity(), orders);
        listView.setAdapter(adapter);
        //上啦加载更多的监听
        pullToRefresh.setOnFooterRefreshListener(
                new LoadMoreFooterListener(this));
        pullToRefresh.setOnHeaderRefreshListener(
                new ListHeaderRefreshListener(this));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept across onCreateView calls. Detaching it from any old
        // parent below lets the same view be returned again, since Android refuses to add a view
        // that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview, null);
            activity = getActivity();
            initViews();
            loadBuyRecords();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }
    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

    }

    final void loadBuyRecords() {
        ContentApi capi = ContentApi.getInstance(activity);
        // Converts the page number to an offset; for example, page 3 with pageSize 20 asks for 20
        // rows starting at row 40.
        capi.getBookBuyRecord(this, (page - 1) * pageSize, pageSize);
    }

    @Override
    public void onResponse(String response) {
        // Page 1 replaces the list; any later page appends to it.
        if (page == 1) {
            orders.removeAll(orders);
        }
        JSONObject reObj = JSON.parseObject(response);
        JSONArray booksData = reObj.getJSONArray("books");
        for (int i = 0; i < booksData.size(); i++) {
            String s = booksData.getString(i);
            BookBuyOrder bookbuyOrder = JSON.parseObject(s, BookBuyOrder.class);
            orders.add(bookbuyOrder);
        }
        adapter.notifyDataSetChanged();
        // Both indicators are closed, since either a header pull or a footer pull may have started
        // this request.
        pullToRefresh.onHeaderRefreshComplete();
        pullToRefresh.onFooterRefreshComplete();
    }
}
