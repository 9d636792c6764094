/*
 * Handles the hot-keyword reply for a HotKeywordFragment. It reads the "keywords" array, adds a
 * bold "hot searches" header row to the owner's list, attaches the owner's adapter, appends each
 * keyword to the owner's shared list and refreshes the adapter.
 */
package com.calnorio.calnorio.fragment;

import android.widget.TextView;

import com.android.volley.Response.Listener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnorio.calnorio.util.AuthorUtils;

class HotKeywordCallback implements Listener<String> {
	final HotKeywordFragment owner;

	HotKeywordCallback(HotKeywordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("keywords");
			TextView headerTextView = new TextView(owner.activity);
			headerTextView.setText("热门搜索");
			int value_10 = AuthorUtils.dip2px(owner.activity, 10);
			int value_20 = AuthorUtils.dip2px(owner.activity, 20);
			headerTextView.setPadding(value_10, value_20, value_10, value_20);
			headerTextView.setTextSize(18);
			headerTextView.getPaint().setFakeBoldText(true);
			// The header is added before setAdapter, as older ListView versions require. It takes
			// position 0, which is why the fragment's click handler subtracts one.
			owner.listView.addHeaderView(headerTextView);
			owner.listView.setAdapter(owner.adapter);
			for (int i = 0; i < jsonArray.length(); i++) {
				// keywords is the same list the adapter was built with, so appending here and then
				// notifying is enough to show the entries.
				owner.keywords.add(jsonArray.getString(i));
			}
			owner.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// If "keywords" is missing, the header and adapter are never attached and the list
			// stays empty.
			e.printStackTrace();
		}
	}
}
