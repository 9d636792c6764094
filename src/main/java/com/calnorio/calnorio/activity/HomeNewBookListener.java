/*
 * Recounts a book's audios from its book info and writes the total to LocalAudioStore for bookId.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.bean.Contents;
import com.calnorio.calnorio.database.LocalAudioStore;

/** onReceive actionDownloadRefresh回调 **/
class HomeNewBookListener implements Listener<String>{
	
	final HomeBroadcastReceiver receiver;
	final int bookId;

	HomeNewBookListener(HomeBroadcastReceiver receiver, int bookId) {
		this.receiver = receiver;
		this.bookId = bookId;
	}

	@Override
	public void onResponse(String response) {
		BooksInfo info = JSON.parseObject(response, BooksInfo.class);
		boolean all = true;
		int count = 0;
		// 检查是否所有内容的type都为0
		for (Contents cont : info.contents) {
			if (cont.type != 0) {
				all = false;
				break;
			}
		}

		// With all contents of type 0, each content counts once. Otherwise the audios are summed
		// over all contents; for example, contents holding 2 and 5 audios, one of them not type 0,
		// give 7.
		if (all) {
			count = info.contents.size();
		} else {
			for(Contents cont : info.contents) {
				count += cont.audios.size();
			}
		}
		new LocalAudioStore(receiver.activity).updateAudiosCountByBookId(bookId, count);
	}
}
