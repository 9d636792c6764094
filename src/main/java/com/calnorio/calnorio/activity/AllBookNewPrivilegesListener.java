/*
 * Applies a privileges response to the loaded book list: each entry of the "privileges" array is
 * parsed with Gson into a My object and set on every book in activity.appBean.books whose id
 * equals the entry's book_id, then the adapter redraws.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.My;

/** 书籍权限回调 **/
class AllBookNewPrivilegesListener implements Listener<String> {

	final AllBookNewActivity activity;

	AllBookNewPrivilegesListener(AllBookNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		
		JSONArray jsonArray = JSON.parseArray(JSON.parseObject(response).getString("privileges"));
		// When no array comes back, the books are left as they were and no redraw happens.
		if (jsonArray != null) {
			Gson gson = new Gson();
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				for(Books books : activity.appBean.books){
					if (books.id == obj.getIntValue("book_id")) {
						My my = gson.fromJson(obj.toString(), My.class);
						books.my = my;
					}
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
