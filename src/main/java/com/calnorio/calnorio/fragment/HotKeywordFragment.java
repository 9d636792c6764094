/*
 * Lists hot search keywords inside NewSearchActivity. onCreateView resolves the host activity and
 * builds the view once. initViews creates the keyword list and an adapter that shares it, then
 * requests the keywords with a HotKeywordCallback. That callback later adds the header, attaches
 * the adapter and fills the list. Tapping a keyword passes it to the activity's search.
 */
package com.calnorio.calnorio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.NewSearchActivity;
import com.calnorio.calnorio.adapter.SearchHistoryAdapter;
import com.calnorio.calnorio.api.AuthorApi;
import com.calnorio.calnorio.view.PullToRefreshView;

import java.util.ArrayList;

public class HotKeywordFragment extends BaseFragment implements
		OnItemClickListener {
	ListView listView;
	/**
	 * Set by the constructor or taken from getActivity in onCreateView; the cast requires the host
	 * to be a NewSearchActivity.
	 */
	NewSearchActivity activity;
	private View rootView = null;
	ArrayList<String> keywords;
	SearchHistoryAdapter adapter;

	public HotKeywordFragment() {
	}

	public HotKeywordFragment(NewSearchActivity activity) {
		super();
		this.activity = activity;
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listview);
		// The callback appends to this same list, which the adapter reads.
		keywords = new ArrayList<String>();
		adapter = new SearchHistoryAdapter(activity, keywords);
		listView.setOnItemClickListener(this);

		// The adapter is not attached here; the callback attaches it after adding the header row.
		AuthorApi.getInstance(activity).searchHotKeyword(
				new HotKeywordCallback(this));
		PullToRefreshView refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.pull);
		// Both pull directions are turned off, so the list cannot be pulled to refresh.
		refreshView.headerPullEnabled=false;
		refreshView.footerPullEnabled=false;
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (activity == null) {
			activity = (NewSearchActivity) getActivity();
		}
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.listview, null);
			initViews();
		}
		ViewGroup group = (ViewGroup) rootView.getParent();
		if (group != null) {
			group.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header row. Position n maps to keyword n-1, so tapping position 3
		// searches keywords.get(2).
		if (position >= 1) {
			activity.search(keywords.get(position - 1), true);
		}
	}

}
