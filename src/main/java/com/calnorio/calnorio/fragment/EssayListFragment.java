/*
 * Shows the newest essays in an expandable list grouped by publish day, with pull-to-refresh
 * paging and playback on tap. Each reply is parsed in onResponse. For a logged-in user the essays
 * first go through a privilege request, and its reply, handled in PrivilegeResponseListener, sets
 * listened state before grouping. The dates and groups lists run in parallel, with entry i of
 * dates labelling group i. The adapter expands every group on each change, and group clicks are
 * consumed so groups stay open.
 */
package com.calnorio.calnorio.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.EssayExpandableAdapter;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.EssayLanmuDetailAppbean;
import com.calnorio.calnorio.play.PlayListLoader;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EssayListFragment extends BaseFragment implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, Response.Listener<String> {
    private Activity activity;
    ExpandableListView listView;
    EssayExpandableAdapter adapter;
    private PullToRefreshView refreshView;
    private View rootView;
    private Dialog loadingDialog;
    int pageSize = 20;
    int offset = 0;
    /**
     * Both lists are shared by reference with the adapter, so they are cleared and filled in place
     * rather than replaced.
     */
    private List<String> dates = new ArrayList<String>();
    private List<List<Audios>> groups = new ArrayList<List<Audios>>();

    private void loadPrivileges(EssayLanmuDetailAppbean data) {
        String essays = "";
        Iterator<Audios> iterator = data.audios.iterator();
        while (iterator.hasNext()) {
            Audios audios = iterator.next();
            essays += audios.id + ",";
        }
        // Ids are joined as "3,7," and trimmed to "3,7". With no essays no request is sent, so
        // groupByDate is not reached and nothing is added.
        if (essays.length() != 0) {
            essays = essays.substring(0, essays.lastIndexOf(","));
            EssayApi essayApi = new EssayApi(this.getActivity());
            essayApi.getMypPrivilege(new PrivilegeResponseListener(this, data), essays);

        }
    }

    /**
     * Each essay joins the last group, so grouping matches the days only when essays arrive
     * ordered by day; a day seen before starts no new group. A null bean leaves the lists and
     * adapter untouched.
     */
    void groupByDate(EssayLanmuDetailAppbean bookData) {
        if (bookData != null) {
            for (Audios audio : bookData.audios) {
                // Keeps the text before the first space of public_date as the day key.
                String date = audio.public_date.split(" ")[0];
                if (!dates.contains(date)) {
                    this.dates.add(date);
                    List<Audios> list = new ArrayList<Audios>();
                    this.groups.add(list);
                }
                groups.get(groups.size() - 1).add(audio);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        this.refreshView = findView(R.id.pull, PullToRefreshView.class, rootView);
        this.listView = findView(R.id.exlistview, ExpandableListView.class, rootView);

        // The adapter holds these same lists, so changes made here show after
        // notifyDataSetChanged.
        this.adapter = new ExpandingEssayAdapter(this, this.activity, this.dates, this.groups);
        this.listView.setAdapter(this.adapter);
        // No group indicator is drawn, since groups are always expanded and cannot be collapsed.
        this.listView.setGroupIndicator(null);

        this.listView.setOnGroupClickListener(this);
        this.listView.setOnChildClickListener(this);
        this.refreshView.setOnFooterRefreshListener(new EssayFooterRefreshListener(this));
        this.refreshView.setOnHeaderRefreshListener(new EssayHeaderRefreshListener(this));
        // The loading dialog must already exist here; onCreateView creates it before calling
        // initViews.
        this.loadingDialog.show();
        EssayApi essayApi = new EssayApi(this.getActivity());
        essayApi.GetLanmuEssay(this, 0, pageSize, offset, "new");

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Flattens all groups, in day order, into one list that is handed to the loader together
        // with the tapped essay.
        List<Audios> allData = new ArrayList<Audios>();
        for (int i = 0; i < this.dates.size(); i++) {
            List<Audios> list = this.groups.get(i);
            allData.addAll(list);
        }
        Audios audios = groups.get(groupPosition).get(childPosition);
        PlayListLoader loader = new PlayListLoader(this.activity, audios,
                null, allData, "短文 - 最新");
        // Returning false leaves the child click unconsumed.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DialogManager dialogManager = new DialogManager();
        // A new dialog is made on every call, including calls that reuse the existing view.
        this.loadingDialog = dialogManager.setLoadingDiaLog(this.getActivity());
        // Builds the view once and later detaches the kept view from its old parent before
        // returning it.
        if (rootView == null) {
            this.activity = this.getActivity();
            rootView = inflater.inflate(R.layout.activity_exlistview, null);
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Consuming every group click keeps groups from being collapsed.
        return true;
    }

    @Override
    public void onResponse(String response) {
        Log.e("essay", response);
        this.loadingDialog.dismiss();
        this.refreshView.complete();
        // A first-page reply clears both lists and notifies at once, so old rows disappear before
        // the new ones are grouped.
        if (offset == 0) {
            dates.removeAll(dates);
            groups.removeAll(groups);
        }
        adapter.notifyDataSetChanged();
        EssayLanmuDetailAppbean bookData = JSON.parseObject(response,
                EssayLanmuDetailAppbean.class);

        // Without a logged-in user essays are grouped at once; otherwise grouping waits for the
        // privilege reply.
        if (UserDataLoader.userInfo == null) {
            groupByDate(bookData);
        } else {
            loadPrivileges(bookData);
        }
    }
}
