/*
 * Turns the avatar upload's Message into a listener call, casting msg.obj to String on the
 * handler's own thread.
 */
package com.calnorio.calnorio.api;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response.Listener;

class ResponseHandler extends Handler {
	final UserApi userApi;
	final Listener listener;
	ResponseHandler(UserApi userApi,Listener listener){
		this.userApi = userApi;
		this.listener = listener;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		listener.onResponse((String) msg.obj);
	}

}
