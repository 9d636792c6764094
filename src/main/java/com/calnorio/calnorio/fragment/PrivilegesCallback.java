/*
 * Handles the privileges reply for a list of audios. Each "privileges" entry is parsed with Gson
 * and stored as audiosPrivileges on every audio in the list with the same id, and then the owner's
 * adapter is refreshed.
 */
package com.calnorio.calnorio.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.AudiosPrivileges;

import java.util.List;

class PrivilegesCallback implements Response.Listener<String> {
	final PlayListFragment owner;
	/**
	 * The list whose ids were requested. PlayListFragment passes PlayQueue.queue here.
	 */
	final List audios;

	PrivilegesCallback(PlayListFragment owner, List audios) {
		this.owner = owner;
		this.audios = audios;
	}

	@Override
	public void onResponse(String response) {
		Gson gson = new Gson();
		JSONObject object = JSON.parseObject(response);
		JSONArray array = JSON.parseArray(object.getString("privileges"));
		for (int i = 0; i < array.size(); i++) {
			AudiosPrivileges p = gson.fromJson(array.getString(i),
					AudiosPrivileges.class);
			for (int j = 0; j < audios.size(); j++) {
				Audios audios2 = (Audios) audios.get(j);
				if (audios2.id == p.audio_id) {
					audios2.audiosPrivileges = p;
				}
			}
		}
		owner.adapter.notifyDataSetChanged();
	}
}
