/*
 * Merges the user's essay privileges into a parsed essay page, then groups that page into the
 * fragment's list. Each entry of the privileges array is parsed as AudiosPrivileges. The entry is
 * stored as listened on every essay whose id equals its audio_id, and essays without an entry keep
 * their parsed value. The page is the one captured when the request was made.
 */
package com.calnorio.calnorio.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.AudiosPrivileges;
import com.calnorio.calnorio.bean.EssayLanmuDetailAppbean;

class PrivilegeResponseListener implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        JSONObject json = JSON.parseObject(response);
        JSONArray privileges = JSON.parseArray(json.getString("privileges"));
        for (int i = 0; i < privileges.size(); i++) {
            AudiosPrivileges temp = JSON.parseObject(
                    privileges.getString(i), AudiosPrivileges.class);
            for (Audios audios : appbean.audios) {
                if (audios.id == temp.audio_id) {
                    audios.listened = temp;
                }
            }
        }
        fragment.groupByDate(appbean);
    }

    PrivilegeResponseListener(EssayListFragment essayListFragment, EssayLanmuDetailAppbean essayLanmuDetailAppbean) {
      this.fragment = essayListFragment;

        this.appbean = essayLanmuDetailAppbean;
    }
    final EssayListFragment fragment;
    final EssayLanmuDetailAppbean appbean;
}
