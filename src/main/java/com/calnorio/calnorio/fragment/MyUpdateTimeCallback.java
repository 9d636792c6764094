/*
 * Handles the reply with the latest message, comment-like and comment-reply times, and decides
 * whether MyFragment's message red dot shows. Old times are read from SharedPrefs before the new
 * ones overwrite them. Each stored alert flag is then loaded into the owner's fields and raised
 * when its old time was non-empty and differs from the new one. The dot follows the three flags,
 * which are saved back for the next check.
 */
package com.calnorio.calnorio.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.calnorio.calnorio.util.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class MyUpdateTimeCallback implements Response.Listener<String> {
	
	final MyFragment owner;
	
	MyUpdateTimeCallback(MyFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			
			// 获取部分最后的时间点
			String newMessage = jsonObject.optString("last_message");
			String newLike = jsonObject.optString("last_comment_like");
			String newReply = jsonObject.optString("last_comment_reply");
			// 获取本地上次的时间点
			String oldMessage = SharedPrefs.getString("last_message");
			String oldLike = SharedPrefs.getString("last_comment_like");
			String oldReply = SharedPrefs.getString("last_comment_reply");
			// 缓存文件
			SharedPrefs.setCache("last_message", newMessage);
			SharedPrefs.setCache("last_comment_like", newLike);
			SharedPrefs.setCache("last_comment_reply", newReply);
			// 判断是否需要显示红点
			owner.hasNewMessage = SharedPrefs.getBoolean("isMessageAlert");
			owner.hasNewLike = SharedPrefs.getBoolean("isLikeAlert");
			owner.hasNewReply = SharedPrefs.getBoolean("isReplyAlert");

			// Example: an empty stored time on first run leaves hasNewMessage as stored, while
			// stored A and server B make it true.
			owner.hasNewMessage = !oldMessage.equals(newMessage) && !TextUtils.isEmpty(oldMessage) ? true
					: owner.hasNewMessage;
			owner.hasNewLike = !oldLike.equals(newLike) && !TextUtils.isEmpty(oldLike) ? true: owner.hasNewLike;
			owner.hasNewReply = !oldReply.equals(newReply) && !TextUtils.isEmpty(oldReply) ? true: owner.hasNewReply;

			if (owner.hasNewMessage || owner.hasNewLike || owner.hasNewReply) {
				owner.messageRedDot.setVisibility(View.VISIBLE);
			}else {
				owner.messageRedDot.setVisibility(View.GONE);
			}
			SharedPrefs.setCache("isLikeAlert", owner.hasNewLike);
			SharedPrefs.setCache("isReplyAlert", owner.hasNewReply);
			SharedPrefs.setCache("isMessageAlert", owner.hasNewMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
