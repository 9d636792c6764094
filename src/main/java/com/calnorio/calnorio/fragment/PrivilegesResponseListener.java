/*
 * Handles the privilege reply that LocationListFragment2.loadPrivileges requests. It parses the
 * privileges array and stores each entry as listened on the matching Audios objects of that
 * request's list. Then it redraws the fragment's adapter.
 */
package com.calnorio.calnorio.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.AudiosPrivileges;

import java.util.Iterator;
import java.util.List;

class PrivilegesResponseListener implements Response.Listener<String> {
    final List audioList;
    final LocationListFragment2 fragment;

    PrivilegesResponseListener(LocationListFragment2 locationlistfragment2, List list) {
        fragment = locationlistfragment2;
        audioList = list;
    }

    @Override
    public void onResponse(String s)
    {
        com.alibaba.fastjson.JSONObject jsonobject = JSON.parseObject(s);
        JSONArray jsonarray = JSON.parseArray(jsonobject.getString("privileges"));
        for (int i = 0; i < jsonarray.size(); i++)
        {
            AudiosPrivileges audiosprivileges = (AudiosPrivileges)JSON.parseObject(jsonarray.getString(i), AudiosPrivileges.class);
            // The whole list is scanned for every privilege, so all audios sharing an audio_id
            // receive it. An audio with no matching entry keeps its earlier listened value.
            for (Iterator iterator = audioList.iterator(); iterator.hasNext();)
            {
                Audios audios = (Audios)iterator.next();
                if (audios.id == audiosprivileges.audio_id)
                    audios.listened = audiosprivileges;
            }

        }

        fragment.adapter.notifyDataSetChanged();
    }
}
