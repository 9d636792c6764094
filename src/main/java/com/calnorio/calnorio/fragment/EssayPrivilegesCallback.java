/*
 * Handles the privileges reply for essay search results. Each entry of the reply's "privileges"
 * array is parsed and set as the listened value of every item in the owner's essays list with the
 * same id, and then the adapter is refreshed.
 */
package com.calnorio.calnorio.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.AudiosPrivileges;

class EssayPrivilegesCallback implements Response.Listener<String> {
	final SearchEssayFragment owner;

	EssayPrivilegesCallback(SearchEssayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		JSONObject object = JSON.parseObject(response);
		JSONArray array = JSON.parseArray(object.getString("privileges"));
		for (int i = 0; i < array.size(); i++) {
			AudiosPrivileges p = JSON.parseObject(array.getString(i),
					AudiosPrivileges.class);
			for (int j = 0; j < owner.essays.size(); j++) {
				Audios a = owner.essays.get(j);
				if (a.id == 89686) {
					System.out.println(1111111);
				}
				// Entries with no matching id are ignored, and essays with no matching entry keep
				// their old listened value.
				if (a.id == p.audio_id) {
					a.listened = p;
				}
			}
		}
		owner.adapter.notifyDataSetChanged();
	}
}
