/*
 * Handles the server reply to marking an audio as listened. On status "ok" it records the current
 * local time in the audio's listened privileges, creating them if they are absent, and asks the
 * manager's callback to refresh the screen.
 */
package com.calnorio.calnorio.view;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.AudiosPrivileges;
import com.calnorio.calnorio.bean.SucessApbbean;

import java.text.SimpleDateFormat;
import java.util.Date;

class MarkListenedResponse implements Response.Listener<String> {
	
	final ListenedClickListener parent;
	
	MarkListenedResponse(ListenedClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResponse(String response) {
		SucessApbbean bean = JSON.parseObject(response, SucessApbbean.class);
		if (bean.status.equals("ok")) {
			Toast.makeText(parent.outer.activity, "已标记为听过", Toast.LENGTH_SHORT).show();
			// The non-null timestamp is what ListenedClickListener reads as already marked on the
			// next tap.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (parent.audios.listened == null) {
				AudiosPrivileges privileges = new AudiosPrivileges();
				privileges.listened = simpleDateFormat.format(new Date());
				parent.audios.listened = privileges;
			} else {
				parent.audios.listened.listened = simpleDateFormat.format(new Date());
			}
			// 回调

			if (parent.outer.callback != null) {
				parent.outer.callback.callBack();// 更新界面显示
			}
		}
	}
}
