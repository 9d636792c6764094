/*
 * Success callback for the request HomeBroadcastReceiver sends on actionAutoMark; the response is
 * received and ignored.
 */
package com.calnorio.calnorio.activity;

import com.android.volley.Response.Listener;

/** onReceive AutoMark回调 **/
class HomeAddAudiosListener implements Listener<String>{
	
	final HomeBroadcastReceiver receiver;

	HomeAddAudiosListener(HomeBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onResponse(String response) {
		
	}
	
}
