/*
 * Shows saved search keywords under a bold header, and tapping one asks NewSearchActivity to
 * search it again. getData reloads the list from the "history" preferences file, where keywords
 * are kept as one comma-separated string. addHistory puts a keyword at the top of the shown list
 * only and does not save it. The root view is inflated once and reused on later onCreateView
 * calls.
 */
package com.calnorio.calnorio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.SearchHistoryAdapter;
import com.calnorio.calnorio.activity.NewSearchActivity;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.util.DensityUtils;
import com.calnorio.calnorio.view.PullToRefreshView;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
    private View rootView = null;
    private ListView listView;
    private ArrayList<String> historyList;
    private SearchHistoryAdapter adapter;
    private NewSearchActivity activity;

    /**
     * This no-argument form leaves activity null, and onCreateView then fills it from
     * getActivity().
     */
    public HistoryFragment() {
    }

    public HistoryFragment(NewSearchActivity activity) {
        this.activity = activity;
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.listview);
        historyList = new ArrayList<String>();
        adapter = new SearchHistoryAdapter(activity, historyList);

        TextView header = new TextView(activity);
        header.setText("历史搜索");
        int padding_left_right = DensityUtils.dip2px(activity, 10.0F);
        int padding_top_bottom = DensityUtils.dip2px(activity, 20.0F);
        header.setPadding(padding_left_right, padding_top_bottom,
                padding_left_right, padding_top_bottom);
        header.setTextSize(18);
        header.getPaint().setFakeBoldText(true);
        // The header takes list position 0, so onItemClick has to skip it.
        listView.addHeaderView(header);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        PullToRefreshView refreshView = (PullToRefreshView) rootView
                .findViewById(R.id.pull);
        // Both pull gestures are turned off, so the list changes only through getData and
        // addHistory.
        refreshView.headerPullEnabled = false;
        refreshView.footerPullEnabled = false;

        getData();
    }

    /**
     * Adds to the in-memory list only, and a keyword already present is added again.
     */
    public void addHistory(String keyword) {
        historyList.add(0, keyword);
        adapter.notifyDataSetChanged();
    }

    public void getData() {
        String his = activity.getSharedPreferences("history", Context.MODE_PRIVATE).getString(
                "history", "");
        // The list is cleared in place because the adapter was built with this same list object.
        historyList.removeAll(historyList);
        // An empty string means there is no history. For "a,b" the list becomes [a, b].
        if (!"".equals(his)) {
            for (String string : his.split(",")) {
                historyList.add(string);
            }
        }
        adapter.editable = true;
        adapter.notifyDataSetChanged();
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
        // Detaches the reused view from its old parent, because a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击列表头时id为-1
        if (id < 0) {
            return;
        }
        // id is used rather than position, because position counts the header and the first
        // keyword is at position 1.
        activity.search(historyList.get((int) id), true);
    }

}
