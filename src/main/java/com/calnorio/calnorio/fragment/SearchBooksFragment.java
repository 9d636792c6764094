/*
 * Shows book search results page by page. getDatas searches for the keyword from the current
 * offset. onResponse appends the returned books, moves offset forward by their count, reports and
 * shows the total, and ends the pull animation. Setting offset to 0 before a search makes the
 * response replace the list instead of adding to it. Tapping a row opens the book detail screen
 * with that book's id.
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
import com.calnorio.calnorio.adapter.HomeBookNewsAdapter;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.calnorio.calnorio.api.BookApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBooksFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, Response.Listener<JSONObject> {
    private View rootView;
    private Activity activity;
    private ListView listView;
    private HomeBookNewsAdapter adapter;
    private List<Books> books;
    /**
     * The number of books loaded so far, which is also the next search offset.
     */
    public int offset = 0;
    private TextView countView;
    /**
     * Replaced on each getDatas call and called by onResponse, so a response must follow a
     * getDatas call.
     */
    CountListener countListener;
    String keyword;
    private PullToRefreshView pullView;

    private void initViews() {
        countView = (TextView) rootView.findViewById(R.id.essay_count);
        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = new HomeBookNewsAdapter(activity,
                books = new ArrayList<Books>(), OtherMenu.IntentActivity.book);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        pullView = (PullToRefreshView) rootView.findViewById(R.id.pull);
        pullView.setOnFooterRefreshListener(new SearchBooksFooterRefreshListener(this));
        pullView.setOnHeaderRefreshListener(new SearchBooksHeaderRefreshListener(this));
    }

    public void getDatas(String keyword, CountListener callback) {
        countListener = callback;
        this.keyword = keyword;
        new BookApi(activity).searchBooks(this, keyword, offset, 0);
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
        Bundle bundle = new Bundle();
        // This list has no header, so position indexes the adapter's list directly.
        bundle.putInt("id", ((Books) adapter.getList().get(position)).id);
        startIntent(NewBookDetailActivity.class, bundle);
    }

    @Override
    public void onResponse(JSONObject response) {
        List<Books> newBooks = JSON.parseArray(response.optString("books"),
                Books.class);
        // Offset 0 marks a fresh search, so old results are cleared first. Example: 20 books at
        // offset 0 give offset 20, and 20 more on the next page give 40.
        if (offset == 0) {
            books.removeAll(books);
        }
        offset = offset + newBooks.size();
        books.addAll(newBooks);
        adapter.notifyDataSetChanged();

        // A missing total throws JSONException, which skips the count update but still reaches
        // pullView.complete.
        try {
            countListener.getCount(response.getInt("total"));
            countView.setText("已为您找到" + response.getInt("total") + "本相关图书");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pullView.complete();
    }

}
