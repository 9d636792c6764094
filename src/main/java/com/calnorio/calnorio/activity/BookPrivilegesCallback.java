/*
 * Applies per-book privilege records from a server response to the books in LingYdetailActivity's
 * bookData, then refreshes its bookAdapter. Each record is read with fastjson and then re-parsed
 * with Gson into a My object.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.My;

class BookPrivilegesCallback implements Response.Listener<String> {
    final LingYdetailActivity activity;

    BookPrivilegesCallback(LingYdetailActivity lingYdetailActivity) {
        this.activity = lingYdetailActivity;
    }

    @Override
    public void onResponse(String str) {
        JSONArray books_list = JSON.parseArray(JSON.parseObject(str).getString("privileges"));
        // With no privileges array, nothing is changed and the adapter is not notified.
        if (books_list != null) {
            Gson gson = new Gson();
            int i = 0;
            while (i < books_list.size()) {
                JSONObject jobject = books_list.getJSONObject(i);
                // The loop does not stop at the first hit, so every book with this id gets its own
                // My object, parsed anew for each match.
                for (Books book : this.activity.bookData.books) {
                    if (book.id == jobject.getIntValue("book_id")) {
                        book.my = gson.fromJson(jobject.toString(), My.class);
                    }
                }
                i++;
            }
            this.activity.bookAdapter.notifyDataSetChanged();
        }
    }
}
