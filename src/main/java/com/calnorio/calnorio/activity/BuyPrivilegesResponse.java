/*
 * Attaches privilege records from a JSON response to the matching books in the purchased-books
 * screen's data, then redraws the list. fastjson reads the "privileges" array. Each entry is then
 * re-serialized and mapped to a My object with Gson. That object is stored on each book whose id
 * equals the entry's book_id.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.My;

class BuyPrivilegesResponse implements com.android.volley.Response.Listener<String> {
    final MyYjiBuyActivity activity;

    BuyPrivilegesResponse(MyYjiBuyActivity activity) { this.activity = activity; }

    public void onResponse(String response) {
        JSONObject  jsonObject = JSON.parseObject(response);
        JSONArray array = JSON.parseArray(jsonObject.getString("privileges"));
        // When there is no array, no book changes and the adapter is not refreshed.
        if (array != null) {
            Gson gs = new Gson();
            for (int i = 0; i < array.size(); i++) {
                JSONObject objectL = array.getJSONObject(i);
                for (Books book : activity.bookData.books) {
                    // Every book is compared with every entry, so a later entry for the same
                    // book_id replaces the earlier My.
                    if (book.id == objectL.getIntValue("book_id")) {
                        book.my = (My) gs.fromJson(objectL.toString(), My.class);
                    }
                }
            }
            activity.bookAdapter.notifyDataSetChanged();
        }
    }
}
