/*
 * Stores the wish-list response in MyBookActivity and shows its books_count in the static
 * myLoveText label. The count comes from the response field, not from the size of the books list.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.AllBookAppbean;

class FavoriteBooksCallback implements Response.Listener<String> {
    final MyBookActivity activity;

    FavoriteBooksCallback(MyBookActivity myBookActivity) {
        this.activity = myBookActivity;
    }

    @Override
    public void onResponse(String str) {
        this.activity.myLoveAppbean = JSON.parseObject(str, AllBookAppbean.class);
        MyBookActivity.myLoveText.setText("我的心愿单(" + this.activity.myLoveAppbean.books_count + ")");
    }
}
