/*
 * Parses a book-info response and passes it to PlayListLoader. Along with it go the tapped audio's
 * id, the adapter's current audio list and the screen's "title" extra.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.play.PlayListLoader;

class PlayAudioResponse implements com.android.volley.Response.Listener<String> {
    final MylistenDetailActivity activity;

    final Audios audios;
    PlayAudioResponse(MylistenDetailActivity activity,Audios audios) {
        this.activity = activity;
        this.audios = audios;
    }

    public void onResponse(String response) {
        BooksInfo audioModel = JSON.parseObject(response, BooksInfo.class);
        // getExtras() must be non-null here or this throws. A missing title becomes the text
        // "null" through the concatenation.
        new PlayListLoader(activity, audios.id, audioModel, activity.adapter.getList(), "" + activity.getIntent().getExtras().getString("title"));
    }
}
