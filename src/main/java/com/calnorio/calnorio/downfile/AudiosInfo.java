/*
 * Fetches one audio's details and passes the parsed Audios to a handler. The request is sent from
 * the constructor, so creating the object is the whole call. The reply arrives in onResponse,
 * which posts the parsed bean as message.obj with the default what of 0.
 */
package com.calnorio.calnorio.downfile;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.bean.Audios;

/**
 * 获取一个音频的详情，以Message.obj交给handler
 */
public class AudiosInfo implements Listener<String> {
	private final Handler handler;

	public AudiosInfo(Activity activity, int audioId, int bookId, Handler handler) {
		this.handler = handler;
		new BookApi(activity).GetLinsterInfo(this, audioId, bookId);
	}

	@Override
	public void onResponse(String response) {
		// The message is bound to this handler and delivered on the handler's looper thread, so a
		// handler made on the UI thread can update views.
		Message message = handler.obtainMessage();
		message.obj = JSON.parseObject(response, Audios.class);
		handler.sendMessage(message);
	}
}
