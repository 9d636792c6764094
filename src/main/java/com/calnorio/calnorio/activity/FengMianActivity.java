/*
 * Lets the user pick one cover from a paged grid and returns its id to the calling screen.
 * onCreate builds the views and requests the first page. Each server reply arrives in onResponse,
 * which appends the parsed covers to coverList, gives that list to the adapter and advances
 * pageIndex. Tapping a grid cell marks that one cover as selected. The submit button then finishes
 * with the selected cover's id as the result, or shows a toast if none is chosen.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.CoverAdapter;
import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.net.RequestManager;
import com.calnorio.calnorio.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FengMianActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, Response.Listener<String> {

    private PullToRefreshView refreshView;
    private GridView gridView;
    private CoverAdapter adapter;
    private List<Cover> coverList;
    /**
     * Offset sent with each request: 0 asks for the first page, and after each reply it equals the
     * number of covers loaded so far.
     */
    int pageIndex = 0;

    private void initViews() {
        coverList = new ArrayList<Cover>();
        refreshView = (PullToRefreshView) findViewById(R.id.pull);
        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new CoverAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        refreshView.setOnFooterRefreshListener(new FengMianFooterListener(this));
        refreshView.setOnHeaderRefreshListener(new FengMianHeaderListener(this));
    }

    /**
     * Not private, so the pull-to-refresh listeners created in initViews, which are given this
     * activity, can request another page.
     */
    final void loadCovers() {
        new RequestManager(this).getUserCovers(this, pageIndex);
    }

    @Override
    public void onClick(View v) {
        for (Cover cover : coverList) {
            if (cover.is_select) {
                Intent intent = new Intent();
                intent.putExtra("id", cover.id);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
        showToast("请先选择封面");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("设置封面");
        setContentView(R.layout.activity_fengmian);
        initViews();
        loadCovers();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Every flag is cleared first so at most one cover is selected. position indexes
        // coverList, so the grid rows must follow its order.
        for (Cover cover : coverList) {
            cover.is_select = false;
        }
        coverList.get(position).is_select = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(String response) {
        try {
            // A pageIndex of 0 means a fresh first page, so the adapter's current list is emptied
            // before the new covers are added.
            if (pageIndex == 0)
                adapter.getList().removeAll(adapter.getList());
            JSONObject json = new JSONObject(response);
            JSONArray array = json.getJSONArray("covers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Cover cover = JSON.parseObject(object.getString("cover"), Cover.class);
                cover.id=object.getInt("id");
                coverList.add(cover);
            }
            adapter.setList(coverList);
            // Example: a first reply with 20 covers sets pageIndex to 20, so the next request asks
            // from offset 20.
            pageIndex = coverList.size();
            refreshView.complete();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
