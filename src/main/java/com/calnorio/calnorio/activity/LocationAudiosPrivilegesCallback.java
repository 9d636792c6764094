/*
 * Applies per-audio privileges, read with fastjson from a server response, to the audio list that
 * MyLocationAouterActivity handed in.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.AudiosPrivileges;

import java.util.Iterator;
import java.util.List;

class LocationAudiosPrivilegesCallback implements Response.Listener<String> {
    final List audios;
    final MyLocationAouterActivity activity;

    LocationAudiosPrivilegesCallback(MyLocationAouterActivity myLocationAouterActivity, List list) {
        this.activity = myLocationAouterActivity;
        this.audios = list;
    }

    @Override
    public void onResponse(String str) {
        JSONArray array = JSON.parseArray(JSON.parseObject(str).getString("privileges"));
        for (int i = 0; i < array.size(); i++) {
            AudiosPrivileges ap = JSON.parseObject(array.getString(i), AudiosPrivileges.class);
            Iterator it = this.audios.iterator();
            // The search does not stop at a match, so every audio with this id receives the same
            // privilege object. This callback does not notify any adapter itself.
            while (it.hasNext()) {
                Audios audio = (Audios) it.next();
                if (audio.id == ap.audio_id) {
                    audio.listened = ap;
                }
            }
        }
    }
}
