/*
 * Takes a server response listing per-book privileges, parses each entry with Gson into a My
 * object and attaches it to the matching book in the list ListenActivity handed in. It then tells
 * the activity's booksAdapter to redraw.
 */
package com.calnorio.calnorio.activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.My;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BooksPrivilegesCallback implements Response.Listener<String> {
    final List books;
    final ListenActivity activity;

    BooksPrivilegesCallback(ListenActivity listenActivity, List list) {
        this.activity = listenActivity;
        this.books = list;
    }

    @Override
    public void onResponse(String str) {
        try {
            Gson gson = new Gson();
            JSONArray array = new JSONObject(str).getJSONArray("privileges");
            for (int i = 0; i < array.length(); i++) {
                My my = gson.fromJson(array.getString(i), My.class);
                Iterator it = this.books.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Books book = (Books) it.next();
                    // Only the first book with this book_id receives the record. A record that
                    // matches no book is dropped.
                    if (book.id == my.book_id) {
                        book.my = my;
                        break;
                    }
                }
            }
            this.activity.booksAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // A malformed response ends processing here. Matches already applied stay set, but
            // booksAdapter is not notified.
            e.printStackTrace();
        }
    }
}
