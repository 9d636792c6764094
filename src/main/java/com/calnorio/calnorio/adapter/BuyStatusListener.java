/*
 * Handles the reply to CategoryAdapter.isBuy: shows buyView when the first privileges entry says
 * bought, and hides it otherwise.
 */
package com.calnorio.calnorio.adapter;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class BuyStatusListener implements Response.Listener<String> {
	final CategoryAdapter adapter;
	final View buyView;

	BuyStatusListener(CategoryAdapter adapter, View buyView) {
		this.adapter = adapter;
		this.buyView = buyView;
	}

	@Override
	public void onResponse(String response) {
		Log.e("bum_buy", response);
		try {
			JSONObject json = new JSONObject(response);
			// If privileges is missing or empty, reading index 0 throws, the catch below logs it,
			// and buyView keeps its current visibility.
			JSONArray ja = json.optJSONArray("privileges");
			JSONObject jo = ja.getJSONObject(0);
			boolean bought = jo.optBoolean("bought");
			if (bought) {
				buyView.setVisibility(View.VISIBLE);
			} else {
				buyView.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
