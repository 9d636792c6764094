// Stand-in for Baidu push's PushMessageReceiver: no push service is reached; a broadcast delivered to the receiver goes to a callback.
// Action com.baidu.android.pushservice.action.MESSAGE -> onMessage (extras "message", "custom_content").
// Action com.baidu.android.pushservice.action.notification.CLICK -> onNotificationClicked ("title", "description", "custom_content").
// Action com.baidu.android.pushservice.action.RECEIVE, by extra "method": "method_bind" -> onBind (int "error_code", "appid", "user_id",
// "channel_id", "request_id"); "method_unbind" -> onUnbind; "method_set_tags" / "method_del_tags" -> onSetTags / onDelTags (String lists
// "success_tags", "fail_tags"); "method_listtags" -> onListTags ("tags"); "method_notification_arrived" -> onNotificationArrived (as CLICK).
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String custom = intent.getStringExtra("custom_content");
		if ("com.baidu.android.pushservice.action.MESSAGE".equals(action)) {
			onMessage(context, intent.getStringExtra("message"), custom);
		} else if ("com.baidu.android.pushservice.action.notification.CLICK".equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
		} else if ("com.baidu.android.pushservice.action.RECEIVE".equals(action)) {
			String method = intent.getStringExtra("method");
			int code = intent.getIntExtra("error_code", 0);
			String requestId = intent.getStringExtra("request_id");
			if ("method_bind".equals(method)) {
				onBind(context, code, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
						intent.getStringExtra("channel_id"), requestId);
			} else if ("method_unbind".equals(method)) {
				onUnbind(context, code, requestId);
			} else if ("method_set_tags".equals(method)) {
				onSetTags(context, code, intent.getStringArrayListExtra("success_tags"),
						intent.getStringArrayListExtra("fail_tags"), requestId);
			} else if ("method_del_tags".equals(method)) {
				onDelTags(context, code, intent.getStringArrayListExtra("success_tags"),
						intent.getStringArrayListExtra("fail_tags"), requestId);
			} else if ("method_listtags".equals(method)) {
				onListTags(context, code, intent.getStringArrayListExtra("tags"), requestId);
			} else if ("method_notification_arrived".equals(method)) {
				onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);
}
