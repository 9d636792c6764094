/*
 * Shows the user's payment records in a pull-to-refresh list that is loaded page by page. loadPage
 * asks ContentApi for the page held in page, with this fragment as the response listener.
 * onResponse parses the orders array into records, a list shared with the adapter, and ends both
 * refresh indicators. The header and footer listeners set page before calling loadPage: they reset
 * it to 1 to reload, or add one to append.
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
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.PayRecordAdapter2;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.PayRecordBean;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class PayRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener, Response.Listener<String> {

	/**
	 * Inflated once; later onCreateView calls reuse it, so the list and the records already loaded
	 * survive view recreation.
	 */
	private View rootView;
	private ListView listView;
	private PullToRefreshView refreshView;
	private PayRecordAdapter2 adapter;
	/**
	 * The same list instance is given to the adapter, so onResponse edits it in place and then
	 * notifies the adapter.
	 */
	private List<PayRecordBean> records;
	private Activity activity;

	/** 页码 */
	int page = 1;
	/**
	 * 分页大小
	 */
	private int pageSize = 40;
	
	private void initViews() {
		refreshView = (PullToRefreshView)rootView.findViewById(R.id.pull);
		listView = (ListView) rootView.findViewById(R.id.listview);
		records = new ArrayList<PayRecordBean>();
		adapter = new PayRecordAdapter2(activity, records);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		refreshView.setOnFooterRefreshListener(new PayRecordFooterRefreshListener(this));//上拉加载
		refreshView.setOnHeaderRefreshListener(new PayRecordHeaderRefreshListener(this));//下拉刷新
	}

	final void loadPage() {
		// Turns the 1-based page into a row offset: page 3 with pageSize 40 requests offset 80 and
		// count 40.
		ContentApi.getInstance(activity).getPayRecord(this, (page - 1) * pageSize, pageSize);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.listview, null);
			activity = getActivity();
			initViews();
			// The first page is requested only when the view is first built, not on every
			// onCreateView.
			loadPage();
		}
		//缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent中删除，要不然会发生这个parent中已有child的错误。
		ViewGroup parent = (ViewGroup)rootView.getParent();  
        if(parent!=null) {  
        	parent.removeView(rootView);  
        }  
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onResponse(String response) {
		// Page 1 comes from the first load or a pull-down, so the old rows are cleared before the
		// new ones are added; any other page appends.
		if (page == 1) records.removeAll(records);
		JSONObject json = JSON.parseObject(response);
		JSONArray array = json.getJSONArray("orders");
		for (int i = 0; i < array.size(); i++) {
			records.add(JSON.parseObject(array.getString(i), PayRecordBean.class));
		}
		adapter.notifyDataSetChanged();
		// Both indicators are ended whichever pull started the request, because the response
		// carries no sign of which one did.
		refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
	}

}
