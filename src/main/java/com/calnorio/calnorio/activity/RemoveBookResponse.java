/*
 * Runs after a favourite is removed. It drops the book from the favourites list, leaves delete
 * mode and updates the count label on MyBookActivity.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.bean.Books;

class RemoveBookResponse implements com.android.volley.Response.Listener<String> {
    final MyLoveActivity activity;
    final Books book;

    RemoveBookResponse(MyLoveActivity activity,Books book) {
        this.activity = activity;
        this.book = book;
    }

    public void onResponse(String response) {
        // Mark book not my love
        activity.adapter.getList().remove(book);
        activity.adapter.notifyDataSetChanged();
        activity.deleteMode = false;
        activity.buyText.setText("");
        activity.setupActionBarWithRight("","");
        // The count is read after the removal, so it already excludes this book.
        MyBookActivity.myLoveText.setText("" + activity.adapter.getCount() + ")");
    }
}
