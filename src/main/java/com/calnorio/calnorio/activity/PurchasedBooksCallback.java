/*
 * Stores the purchased-books response in MyBookActivity and shows its books_count in the static
 * myBuyText label. The count comes from the response field, not from the length of the books list.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.AllBookAppbean;

class PurchasedBooksCallback implements Response.Listener<String> {
    final MyBookActivity activity;

    PurchasedBooksCallback(MyBookActivity myBookActivity) {
        this.activity = myBookActivity;
    }

    @Override
    public void onResponse(String str) {
        this.activity.myBuyAppbean = JSON.parseObject(str, AllBookAppbean.class);
        MyBookActivity.myBuyText.setText("已购买图书(" + this.activity.myBuyAppbean.books_count + ")");
    }
}
