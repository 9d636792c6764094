/*
 * Shows a paged list of new books with pull-to-refresh and opens a book's detail screen on tap.
 * One listener serves two request kinds, told apart by requestType: 0 for a page of books and 1
 * for the user's privileges on that page. With no stored user id the page is shown at once.
 * Otherwise the page is held in bookData until the privilege reply merges per-book data into it
 * and appends it to the adapter. A broadcast receiver is registered in onCreateView and
 * unregistered in onDestroy.
 */
package com.calnorio.calnorio.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.HomeBookNewsAdapter;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.My;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;

import java.util.Iterator;

public class BookListFragment extends BaseFragment implements AdapterView.OnItemClickListener, Response.Listener<String> {
    private View rootView;
    private Activity activity;
    private ListView listView;
    HomeBookNewsAdapter adapter;
    private Dialog loadingDialog;
    private PullToRefreshView refreshView;
    private AllBookAppbean bookData;
    /**
     * Page length sent with each request. An offset of 0 makes onResponse empty the adapter list
     * before showing a page.
     */
    int pageSize = 20;
    int offset = 0;
    /**
     * Tells onResponse how to read the next reply. It is set just before each request because both
     * kinds of request report to this same listener.
     */
    int requestType = 0;
    private RefreshReceiver refreshReceiver;

    /**
     * Builds a comma-joined id list: books 5 and 9 give "5,9,", and the trailing comma is then cut
     * to leave "5,9". An empty page sends no request, so nothing is added to the list.
     */
    private void loadPrivileges(AllBookAppbean data) {
        this.requestType = 1;
        String booksIds = "";
        Iterator<Books> iterator = data.books.iterator();
        while (iterator.hasNext()) {
            Books book = iterator.next();
            booksIds += book.id + ",";
        }
        if (booksIds.length() > 0) {
            booksIds = booksIds.substring(0, booksIds.lastIndexOf(","));
            BookApi bookApi = new BookApi(this.getActivity());
            bookApi.getMypPrivilege(this, booksIds);
        }
    }

    private void initViews() {
        DialogManager dialogManager = new DialogManager();
        this.loadingDialog = dialogManager.setLoadingDiaLog(this.getActivity());
        this.refreshView = findView(R.id.pull, PullToRefreshView.class, rootView);
        this.listView = findView(R.id.listview, ListView.class, rootView);
        // A zero-height header takes list position 0, so click positions are one higher than
        // adapter positions.
        TextView topHead = new TextView(activity);
        topHead.setHeight(0);
        this.listView.addHeaderView(topHead);
        this.adapter = new HomeBookNewsAdapter(this.getActivity());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.refreshView.setOnFooterRefreshListener(new BookListFooterRefreshListener(this));
        this.refreshView.setOnHeaderRefreshListener(new BookListHeaderRefreshListener(this));
        // The dialog stays up until the first page reply arrives.
        this.loadingDialog.show();
        requestType = 0;
        BookApi bookapi = new BookApi(this.getActivity());
        bookapi.GetNewBook(this, pageSize, offset);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view and its first request are built only once. Later calls reuse rootView after
        // detaching it from any old parent, because a view can have only one parent.
        if (rootView == null) {
            activity = this.getActivity();
            rootView = inflater.inflate(R.layout.listview, null);
            initViews();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("refresh_listen");
            intentFilter.addAction("refresh_unlisten");
            refreshReceiver = new RefreshReceiver(this);
            // The receiver is registered on the activity, which is why onDestroy unregisters it
            // there.
            this.activity.registerReceiver(refreshReceiver, intentFilter);


        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (refreshReceiver != null && activity != null) {
            activity.unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
        Bundle bundle = new Bundle();
        // Uses the row id, not the click position, as the adapter index, since the header shifts
        // positions by one.
        Books book = this.adapter.getList().get((int) id);
        bundle.putInt("id", book.id);
        this.startIntent(NewBookDetailActivity.class, bundle);
    }

    @Override
    public void onResponse(String response) {
        switch (requestType) {
            case 0:
                // An offset of 0 empties the adapter list before the new page is applied.
                if (offset == 0) {
                    adapter.getList().removeAll(adapter.getList());
                }
                loadingDialog.dismiss();

                bookData = JSON.parseObject(response, AllBookAppbean.class);
                refreshView.onFooterRefreshComplete();
                refreshView.onHeaderRefreshComplete();
                // With no stored user id the page goes straight to the adapter; otherwise it is
                // shown only after the privilege reply.
                if (SharedPrefs.isEmpty(AppConstants.userIdKey)) {
                    adapter.setList(bookData.books);
                } else {
                    loadPrivileges(bookData);
                }
                break;
            case 1:
                JSONObject json = JSON.parseObject(response);
                // The privileges field arrives as a JSON string and is parsed again as an array.
                // When it is absent, nothing is added to the list.
                JSONArray privileges = JSON.parseArray(json.getString("privileges"));
                if (privileges != null) {
                    Gson gson = new Gson();
                    for (int i = 0; i < privileges.size(); i++) {
                        JSONObject o = privileges.getJSONObject(i);
                        // Each privilege is matched to books in the held page by book_id and
                        // converted to a My object with Gson; a privilege with book_id 9 sets my
                        // on book 9.
                        for (Books book : bookData.books) {
                            if (book.id == o.getIntValue("book_id")) {
                                book.my = gson.fromJson(o.toString(), My.class);
                            }
                        }
                    }
                    // Appends the held page; after the clear at offset 0, the list holds just this
                    // page.
                    adapter.getList().addAll(bookData.books);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
