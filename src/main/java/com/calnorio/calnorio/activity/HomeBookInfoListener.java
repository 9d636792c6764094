/*
 * Second step after HomeAudioInfoListener: parses the book info, copies its bought flag onto the
 * audio, and sends the play broadcast with the parent's progress and autoplay.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.bean.My;

/** GetNewBookInfo回调 **/
class HomeBookInfoListener implements Listener<String>{
	
	final HomeAudioInfoListener parent;
	final Audios audios;

	HomeBookInfoListener(HomeAudioInfoListener parent, Audios audios) {
		this.parent = parent;
		this.audios = audios;
	}

	@Override
	public void onResponse(String response) {
		BooksInfo result = JSON.parseObject(response, BooksInfo.class);
		// A My holder is created first, so that the bought flag has somewhere to go.
		if (audios.my == null) {
			audios.my = new My();
		}
		audios.my.bought = result.my.bought;
		parent.receiver.activity.sendPlayBroadcast(audios, parent.progress, parent.autoplay);
	}
}
