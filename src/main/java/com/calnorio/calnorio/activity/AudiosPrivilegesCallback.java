/*
 * Takes a server response listing per-audio privileges, parses each entry with Gson and attaches
 * it to the matching audio in the list ListenActivity handed in. It then tells the activity's
 * audiosAdapter to redraw. The list is shared with the activity, so changes made here appear in
 * its adapter.
 */
package com.calnorio.calnorio.activity;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.AudiosPrivileges;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AudiosPrivilegesCallback implements Response.Listener<String> {
    final List audios;
    final ListenActivity activity;

    AudiosPrivilegesCallback(ListenActivity listenActivity, List list) {
        this.activity = listenActivity;
        this.audios = list;
    }

    @Override
    public void onResponse(String str) {
        try {
            Gson gson = new Gson();
            JSONArray array = new JSONObject(str).getJSONArray("privileges");
            for (int i = 0; i < array.length(); i++) {
                AudiosPrivileges ap = gson.fromJson(array.getString(i), AudiosPrivileges.class);
                Iterator it = this.audios.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Audios audio = (Audios) it.next();
                    // Only the first audio with this id receives the privilege. An entry that
                    // matches no audio is dropped.
                    if (audio.id == ap.audio_id) {
                        audio.listened = ap;
                        break;
                    }
                }
            }
            this.activity.audiosAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // A malformed response stops processing here. Matches already applied stay set, but
            // the adapter is not refreshed.
            e.printStackTrace();
        }
    }
}
