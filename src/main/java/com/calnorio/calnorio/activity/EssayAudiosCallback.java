/*
 * Fills ListenActivity's essay tab from an audio-list response. The label counts the returned
 * audios, e.g. five audios give 短文(5), and the audios are then grouped by month.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.EssayLanmuDetailAppbean;

class EssayAudiosCallback implements Response.Listener<String> {
    final ListenActivity activity;

    EssayAudiosCallback(ListenActivity listenActivity) {
        this.activity = listenActivity;
    }

    @Override
    public void onResponse(String str) {
        EssayLanmuDetailAppbean audiosBuy = JSON.parseObject(str, EssayLanmuDetailAppbean.class);
        this.activity.detailTab.setText("短文(" + audiosBuy.audios.size() + ")");
        this.activity.groupAudiosByMonth(audiosBuy.audios);
    }
}
