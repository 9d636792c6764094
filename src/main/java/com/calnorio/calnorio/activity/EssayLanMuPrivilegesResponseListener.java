/*
 * Merges the per-audio privileges returned by the server into the audios of an already loaded
 * column page, then makes the list redraw.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.AudiosPrivileges;
import com.calnorio.calnorio.bean.EssayLanmuDetailAppbean;

class EssayLanMuPrivilegesResponseListener implements com.android.volley.Response.Listener<String> {
	final EssayLanMuDetailActivity activity;
	final EssayLanmuDetailAppbean appbean;

	EssayLanMuPrivilegesResponseListener(EssayLanMuDetailActivity activity, EssayLanmuDetailAppbean appbean) {
		this.activity = activity;
		this.appbean = appbean;
	}

	@Override
	public void onResponse(String response) {

		// The response must be a JSON object whose privileges field holds an array of privilege
		// objects.
		JSONObject privilegesBean = JSON.parseObject(response);
		JSONArray mapps = JSON.parseArray(privilegesBean.getString("privileges"));
		// Each privilege is set on every audio with the same id, so duplicate ids are all updated;
		// n privileges and m audios cost n times m comparisons.
		for (int i = 0; i < mapps.size(); i++) {
			AudiosPrivileges audiosPrivileges = JSON.parseObject(mapps.getString(i), AudiosPrivileges.class);
			for (Audios audio : appbean.audios) {
				if (audio.id == audiosPrivileges.audio_id) {
					audio.listened = audiosPrivileges;
				}
			}
		}
		// Rows are rebound so they can show the updated listened values.
		activity.adapter.notifyDataSetChanged();

	}
}
