/*
 * Merges the per-audio privileges returned by the server into the essays of an already loaded
 * page, then makes the essay list redraw.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnorio.calnorio.bean.AllAuterDetailEssayAppbean;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.AudiosPrivileges;

class FindAllEssayPrivilegesResponseListener implements com.android.volley.Response.Listener<String> {
	final FindAllDetailActivity activity;
	final AllAuterDetailEssayAppbean appbean;

	FindAllEssayPrivilegesResponseListener(FindAllDetailActivity activity, AllAuterDetailEssayAppbean appbean) {
		this.activity = activity;
		this.appbean = appbean;
	}

	@Override
	public void onResponse(String response) {

		// The response must be a JSON object whose privileges field holds an array of privilege
		// objects.
		JSONObject privilegesBean = JSON.parseObject(response);
		JSONArray mapps = JSON.parseArray(privilegesBean.getString("privileges"));
		// Each privilege is set on every essay with the same id, so duplicate ids are all updated;
		// n privileges and m essays cost n times m comparisons.
		for (int i = 0; i < mapps.size(); i++) {
			AudiosPrivileges audiosPrivileges = JSON.parseObject(mapps.getString(i), AudiosPrivileges.class);
			for (Audios audio : appbean.essaies) {
				if (audio.id == audiosPrivileges.audio_id) {
					audio.listened = audiosPrivileges;
				}
			}
		}

		// Rows are rebound so they can show the updated listened values.
		activity.essayAdapter.notifyDataSetChanged();
	}
}
