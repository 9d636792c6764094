/*
 * Handles the reply giving the latest favorite time for authors, columns, publishers and
 * recorders, and decides whether MyFragment's collect red dot shows. Each server time is compared
 * with the one stored on the previous check. A change raises that kind's stored alert flag, which
 * stays set across replies; MyFragment's collect entry clears all four. The new times and flags
 * are written back so the next reply is compared against this one.
 */
package com.calnorio.calnorio.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.util.SharedPrefs;

import org.json.JSONObject;

class MyFavoriteTimeCallback implements Response.Listener<String> {
	
	final MyFragment owner;
	
	MyFavoriteTimeCallback(MyFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onResponse(String response) {
		try {
			JSONObject object = new JSONObject(response);
			// 获取部分最后的时间点
			String newAuthors = object.optString("author");
			String newColumn = object.optString("column");
			String newPublisher = object.optString("publisher");
			String newRecorder = object.optString("recorder");
			// 获取本地上次的时间点
			String oldAuthors = SharedPrefs.getString("last_author");
			String oldColumn = SharedPrefs.getString("last_column");
			String oldPublisher = SharedPrefs.getString("last_publisher");
			String oldRecorder = SharedPrefs.getString("last_recorder");
			// 上次保存的提醒标记
			boolean isAuthorAlert = SharedPrefs.getBoolean("isAuthorAlert");
			boolean isColumnAlert = SharedPrefs.getBoolean("isColumnAlert");
			boolean isPublisherAlert = SharedPrefs.getBoolean("isPublisherAlert");
			boolean isRecorderAlert = SharedPrefs.getBoolean("isRecorderAlert");
			// 判断是否需要显示红点
			View showView = owner.rootView.findViewById(R.id.fragment_my_collect_alert);
			// A flag is raised only when an old time existed and differs: an empty old time with a
			// new one set leaves the flag as stored, while old A and new B set it true.
			isAuthorAlert = !oldAuthors.equals(newAuthors) && !TextUtils.isEmpty(oldAuthors) ? true : isAuthorAlert;
			isColumnAlert = !oldColumn.equals(newColumn) && !TextUtils.isEmpty(oldColumn) ? true : isColumnAlert;
			isPublisherAlert = !oldPublisher.equals(newPublisher) && !TextUtils.isEmpty(oldPublisher) ? true
					: isPublisherAlert;
			isRecorderAlert = !oldRecorder.equals(newRecorder) && !TextUtils.isEmpty(oldRecorder) ? true : isRecorderAlert;
			if (isAuthorAlert || isColumnAlert || isPublisherAlert || isRecorderAlert) {
				showView.setVisibility(View.VISIBLE);
			} else {
				showView.setVisibility(View.GONE);
			}
			// 缓存文件
			SharedPrefs.setCache("isAuthorAlert", isAuthorAlert);
			SharedPrefs.setCache("isColumnAlert", isColumnAlert);
			SharedPrefs.setCache("isPublisherAlert", isPublisherAlert);
			SharedPrefs.setCache("isRecorderAlert", isRecorderAlert);
			SharedPrefs.setCache("last_author", newAuthors);
			SharedPrefs.setCache("last_column", newColumn);
			SharedPrefs.setCache("last_publisher", newPublisher);
			SharedPrefs.setCache("last_recorder", newRecorder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
