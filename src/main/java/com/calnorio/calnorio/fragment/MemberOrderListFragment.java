/*
 * Shows the user's member service purchase records in a pull-to-refresh list, 20 to a page. The
 * header and footer listeners set pageIndex and call loadPage, which asks ContentApi for that page
 * with this fragment as listener. onResponse then replaces or extends orders and ends both refresh
 * indicators. The first page is requested when the view is first created.
 */
package com.calnorio.calnorio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.PayRecordAdapter;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.MemberServiceOrder;
import com.calnorio.calnorio.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MemberOrderListFragment extends BaseFragment implements OnItemClickListener, Response.Listener<String> {

	private Activity activity;
	private View rootView;
	private PullToRefreshView refreshView ;
	private ListView listView;
	private List<MemberServiceOrder> orders;
	private int pageSize = 20;
	/**
	 * Counts from 1 and is shared with the two refresh listeners; a value of 1 makes the next
	 * reply replace the list.
	 */
	int pageIndex = 1;
	PayRecordAdapter adapter;
	
	@SuppressWarnings("unchecked")
	private void initViews() {
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.pull);
		listView = (ListView) rootView.findViewById(R.id.listview);
        orders = new ArrayList<MemberServiceOrder>();
		adapter = new PayRecordAdapter(getActivity() , orders);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		refreshView.setOnFooterRefreshListener(new MemberOrderFooterRefreshListener(this));
		refreshView.setOnHeaderRefreshListener(new MemberOrderHeaderRefreshListener(this));

	}
	
	/** 加载页面数据 */
	final void loadPage(){
		ContentApi api = ContentApi.getInstance(activity);
		// Turns the page into a record offset: page 3 asks for 20 records starting at offset 40.
		api.getPayVipRecord(this, (pageIndex-1) * pageSize, pageSize);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.listview, null);
			// Assigned before loadPage runs, because loadPage reads activity.
			activity = getActivity();
			initViews();
			loadPage();
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，否则会发生this
		// rootView has already a parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int id, long rowId) {
	}

	@Override
	public void onResponse(String response) {
		System.out.println("会员购买记录:" + response);
		if(pageIndex == 1){
			// Page 1 clears the shown orders, and later pages append to them.
			orders.removeAll(orders);
		}
		// Each element of the orders array is parsed into a MemberServiceOrder, in the order
		// received.
		JSONArray orderArray = JSON.parseObject(response).getJSONArray("orders");
		for(int i=0,count=orderArray.size(); i<count; i++){
			MemberServiceOrder mOrder = (MemberServiceOrder) JSON.parseObject(orderArray.getString(i), MemberServiceOrder.class);
			orders.add(mOrder);
		}
		adapter.notifyDataSetChanged();
		// Both indicators are ended because the reply does not say whether a header pull or a
		// footer pull started it.
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
	}
}
