/*
 * Receives audio details for the track at the current PlayConstants.playIndex in PlayQueue.queue
 * and copies files, cover, adverts and columns onto that queued object in place. With a nonzero
 * bookId it chains a book-info request through HomeBookInfoListener before playing. Otherwise it
 * sends the play broadcast right away, with the stored progress and autoplay.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;

/** onReceive 音频信息回调 **/
class HomeAudioInfoListener implements Listener<String>{
	
	final HomeBroadcastReceiver receiver;
	final int bookId;
	final int progress;
	final boolean autoplay;

	HomeAudioInfoListener(HomeBroadcastReceiver receiver, int bookId, int progress, boolean autoplay) {
		this.receiver = receiver;
		this.bookId = bookId;
		this.progress = progress;
		this.autoplay = autoplay;
	}

	@Override
	public void onResponse(String response) {
		Audios audios = PlayQueue.queue.get(PlayConstants.playIndex);
		Audios audiosTmp = JSON.parseObject(response, Audios.class);
		audios.files = audiosTmp.files;
		audios.cover = audiosTmp.cover;
		audios.adverts = audiosTmp.adverts;
		audios.columns = audiosTmp.columns;
		if (bookId != 0) {
			new BookApi(receiver.activity).GetNewBookInfo(new HomeBookInfoListener(this, audios), bookId);
		}else {
			receiver.activity.sendPlayBroadcast(audios, progress, autoplay);
		}
	}
}
