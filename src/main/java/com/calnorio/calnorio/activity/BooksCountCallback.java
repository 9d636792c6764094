/*
 * Fills ListenActivity's book tab from a book-list response. The label counts the returned books,
 * e.g. three books give 图书(3), and the books are then grouped by month.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.AllBookAppbean;

class BooksCountCallback implements Response.Listener<String> {
    final ListenActivity activity;

    BooksCountCallback(ListenActivity listenActivity) {
        this.activity = listenActivity;
    }

    @Override
    public void onResponse(String str) {
        AllBookAppbean booksBuy = JSON.parseObject(str, AllBookAppbean.class);
        this.activity.listenTab.setText("图书(" + booksBuy.books.size() + ")");
        this.activity.groupBooksByMonth(booksBuy.books);
    }
}
