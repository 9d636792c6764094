/*
 * Shows audio search results page by page. getDatas asks EssayApi for the keyword from the current
 * offset. onResponse replaces or extends essays, reports and shows the total, ends the pull
 * animation, and then requests privileges for the new page only, which EssayPrivilegesCallback
 * matches into essays. Tapping an item starts a play list only when the item is an essay or free.
 */
package com.calnorio.calnorio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.EssayLanmuDetailAppbean;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.adapter.EssayListAdapter;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.play.PlayListLoader;
import com.calnorio.calnorio.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchEssayFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, Response.Listener<JSONObject> {
	private View rootView;
	private Activity activity;
	private ListView listView;
	EssayListAdapter adapter;
	/**
	 * Package-private so EssayPrivilegesCallback can match privileges against it and refresh
	 * adapter.
	 */
	List<Audios> essays;
	public int offset = 0;
	private TextView countView;
	CountListener countListener;
	String keyword;
	private PullToRefreshView pullView;

	/**
	 * 加载audios的授权信息
	 * 
	 * @param appbean 搜索结果
	 */
	private void loadPrivileges(EssayLanmuDetailAppbean appbean) {
		// Only the latest page's ids are sent. Audios 4 and 9 give "4,9", and an empty page sends
		// nothing.
		String ids = "";
		Iterator it = appbean.audios.iterator();
		while (it.hasNext()) {
			Audios audios = (Audios) it.next();
			ids = ids + audios.id + ",";
		}
		if (ids.length() != 0) {
			ids = ids.substring(0, ids.lastIndexOf(","));
			new EssayApi(getActivity()).getMypPrivilege(new EssayPrivilegesCallback(this), ids);
		}
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listview);
		adapter = new EssayListAdapter(activity, essays = new ArrayList<Audios>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		countView = (TextView) rootView.findViewById(R.id.essay_count);
		pullView = (PullToRefreshView) rootView.findViewById(R.id.pull);
		pullView.setOnFooterRefreshListener(new SearchEssayFooterRefreshListener(this));
		pullView.setOnHeaderRefreshListener(new SearchEssayHeaderRefreshListener(this));
	}

	public void getDatas(String keyword, CountListener callback) {
		countListener = callback;
		this.keyword = keyword;
		new EssayApi(activity).searchEssay(this, keyword, offset);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			activity = getActivity();
			rootView = inflater.inflate(R.layout.fragment_search, null);
			initViews();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items that are neither essays nor free do nothing when tapped.
		if (essays.get((int) id).is_essay
				|| essays.get((int) id).is_free) {
			new PlayListLoader(activity, essays.get((int) id), "搜索 - 短文");
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		EssayLanmuDetailAppbean appbean = JSON.parseObject(response.toString(),
				EssayLanmuDetailAppbean.class);
		List<Audios> newEssays = appbean.audios;
		// Offset 0 clears old results first. offset then grows by the page size, for example 0 +
		// 15 = 15.
		if (offset == 0) {
			essays.removeAll(essays);
		}
		offset = offset + newEssays.size();
		essays.addAll(newEssays);
		adapter.notifyDataSetChanged();

		// A missing total skips the count display through JSONException, but loading still
		// finishes below.
		try {
			countListener.getCount(response.getInt("total"));
			countView.setText("已为您找到" + response.getInt("total") + "篇相关音频");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		pullView.complete();

		// Runs after the list update, so the callback finds the new items already in essays.
		loadPrivileges(appbean);
	}
}
