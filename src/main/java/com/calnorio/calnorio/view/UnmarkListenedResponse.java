/*
 * Handles the server reply to clearing an audio's listened mark. On status "ok" it shows a toast,
 * clears the timestamp and refreshes the screen through the manager's callback.
 */
package com.calnorio.calnorio.view;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.SucessApbbean;

class UnmarkListenedResponse implements Response.Listener<String> {
	
	final ListenedClickListener parent;
	
	UnmarkListenedResponse(ListenedClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResponse(String response) {
		SucessApbbean bean = JSON.parseObject(response, SucessApbbean.class);
		if (bean.status.equals("ok")) {
			Toast.makeText(parent.outer.activity, "已标记为未听过", Toast.LENGTH_SHORT).show();
			// A null timestamp makes ListenedClickListener choose marking on the next tap.
			parent.audios.listened.listened = null;
			if (parent.outer.callback != null) {
				parent.outer.callback.callBack();// 更新界面显示
			}
		}
	}
}
