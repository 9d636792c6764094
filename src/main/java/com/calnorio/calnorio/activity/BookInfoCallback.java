/*
 * Runs when the book details for a local audio arrive. It parses them with fastjson and hands the
 * audio's id, the book info and the audio list to a new PlayListLoader, with a label naming the
 * book.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.play.PlayListLoader;

import java.util.List;

class BookInfoCallback implements Response.Listener<String> {
    final Audios audios;
    final MyLocationBookDetailActivity activity;
    final List audios2;

    BookInfoCallback(MyLocationBookDetailActivity myLocationBookDetailActivity, Audios audios, List list) {
        this.activity = myLocationBookDetailActivity;
        this.audios = audios;
        this.audios2 = list;
    }

    @Override
    public void onResponse(String str) {
        BooksInfo booksInfo = JSON.parseObject(str, BooksInfo.class);
        // The loader instance is not stored anywhere; only its construction is used here.
        new PlayListLoader(this.activity, this.audios.id, booksInfo, this.audios2, "本地内容 - 图书:《" + booksInfo.name + "》");
    }
}
