/*
 * Merges per-audio privilege records from a JSON response into the listen detail screen's audio
 * list, then redraws the list. The "privileges" array is read entry by entry, and each entry is
 * turned into an AudiosPrivileges object. That object is attached to the audios whose id equals
 * its audio_id. The adapter is refreshed once, after every entry has been applied.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.AudiosPrivileges;

import java.util.List;

class AudioPrivilegesResponse implements com.android.volley.Response.Listener<String> {
    AudioPrivilegesResponse(MylistenDetailActivity activity, List audio) {
        this.activity = activity;
        this.audioList = audio;
    }

    public void onResponse(String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        JSONArray array = JSON.parseArray(jsonObject.getString("privileges"));
        for (int i = 0; i < array.size(); i++) {
            String string = array.getString(i);
            AudiosPrivileges gsAudioInfo = JSON.parseObject(string, AudiosPrivileges.class);

            // Each privilege is checked against every audio. If two entries share an audio_id, the
            // later one overwrites the earlier one in listened.
            for (Audios audios : (List<Audios>) audioList) {
                if (audios.id == gsAudioInfo.audio_id) {
                    audios.listened = gsAudioInfo;
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    final MylistenDetailActivity activity;
    final List audioList;
}
