/*
 * Shows a list of recommended essays and opens the detail screen for the tapped one. initViews
 * runs only on the first onCreateView. It sets up the list, wires both pull-to-refresh listeners
 * and shows a loading dialog. It then requests the essay recommendations with this fragment as the
 * Volley listener. onResponse closes the dialog and fills the adapter. That adapter list is what
 * onItemClick and addList read back, so both expect its elements to be Recommends.
 */
package com.calnorio.calnorio.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response.Listener;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.RecommendAdapter;
import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Recommends;
import com.calnorio.calnorio.play.PlayListLoader;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class EssayListFragment2 extends BaseFragment implements
		AdapterView.OnItemClickListener, Listener<String> {
	private View rootView;
	private ListView listView;
	private Dialog loadingDialog;
	private RecommendAdapter adapter;
	/**
	 * Package-private so the two refresh listener classes can call their completion methods on it.
	 */
	PullToRefreshView refreshView;

	private void initViews() {
		loadingDialog = new DialogManager()
				.setLoadingDiaLog(getActivity());
		refreshView = findView(R.id.pull, PullToRefreshView.class, rootView);
		listView = findView(R.id.listview, ListView.class,
				rootView);
		// A zero-height TextView added as a header row: it takes no space but shifts every
		// ListView position up by one.
		TextView text = new TextView(getActivity());
		text.setHeight(0);
		listView.addHeaderView(text);
		// The adapter also receives this fragment, and it is kept in a field because the click
		// handler and addList read its list.
		listView.setAdapter(adapter = new RecommendAdapter(getActivity(), this));
		adapter.setOtherMenu(OtherMenu.IntentActivity.essay);
		refreshView.setOnFooterRefreshListener(new EssayFooterRefreshListener2(
				this));
		refreshView.setOnHeaderRefreshListener(new EssayHeaderRefreshListener2(
				this));
		listView.setOnItemClickListener(this);
		loadingDialog.show();
		// The dialog is shown before the request, and onResponse is the only place it is
		// dismissed.
		new EssayApi(getActivity()).GetEssayTuijian(this);

	}

	public void addList(Audios audios) {
		List<Audios> audioses=new ArrayList<Audios>();
		// Collects the audio of every Recommends in display order, so the play list matches the
		// list on screen.
		for (int i = 0; i < adapter.getList().size(); i++) {
			audioses.add(((Recommends) adapter.getList().get(i)).audio);
		}
		// The chosen audio's id and the collected list go to PlayListLoader; the loader instance
		// is not stored.
		new PlayListLoader(getActivity(),audios.id, null,audioses,"短文 - 推荐");

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate and initialise only once; later calls reuse the same view and the data already
		// loaded.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.listview, null);
			initViews();
		}
		// A view can have only one parent, and adding it again would throw, so it is detached from
		// its old container first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The item id is used as the list index, not position, because position counts the header
		// row: the first essay has position 1.
		bundle.putInt("id", ((Recommends) adapter.getList().get((int) id)).audio.id);
		startIntent(EssayDetailActivity.class, bundle);
	}

	@Override
	public void onResponse(String response) {
		Log.e("essay", response);
		// Dismissed before parsing, so the dialog closes even if the conversion below fails.
		loadingDialog.dismiss();
		ArrayList<Recommends> list = AuthorUtils
				.json2EssayRecommendList(response);
		adapter.setList(list);
	}
}
