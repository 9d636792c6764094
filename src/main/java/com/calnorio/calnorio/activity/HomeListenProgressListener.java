/*
 * Success callback for uploading listen progress: prints the seconds from the original intent,
 * together with the server's response, to standard output and changes no state.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;

import com.android.volley.Response.Listener;

/** onReceive actionKeepRecords回调 **/
class HomeListenProgressListener implements Listener<String>{
	
	final HomeBroadcastReceiver receiver;
	final Intent intent;

	HomeListenProgressListener(HomeBroadcastReceiver receiver,
			Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public void onResponse(String response) {
		System.out.println("上传到后台进度:" + intent.getIntExtra("seconds", 0) + "秒"+":"+response);
	}
}
