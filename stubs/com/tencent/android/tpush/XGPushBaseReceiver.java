// Stand-in for XG push's XGPushBaseReceiver: no push service is reached; a broadcast delivered to the receiver goes to a callback.
// Action com.tencent.android.tpush.action.PUSH_MESSAGE -> onTextMessage (extra "custom_content").
// Action com.tencent.android.tpush.action.FEEDBACK, by String extra "feedback": absent or "clicked" -> onNotifactionClickedResult
// (extras "custom_content", int "action_type", default NOTIFACTION_CLICKED_TYPE); "showed" -> onNotifactionShowedResult ("custom_content");
// "register" -> onRegisterResult (int "error_code", "device_id"); "unregister" -> onUnregisterResult ("error_code");
// "set_tag" / "delete_tag" -> onSetTagResult / onDeleteTagResult ("error_code", "tag_name").
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final int SUCCESS = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		String custom = intent.getStringExtra("custom_content");
		int code = intent.getIntExtra("error_code", SUCCESS);
		if ("com.tencent.android.tpush.action.PUSH_MESSAGE".equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(custom));
		} else if ("com.tencent.android.tpush.action.FEEDBACK".equals(intent.getAction())) {
			String feedback = intent.getStringExtra("feedback");
			if (feedback == null || "clicked".equals(feedback)) {
				onNotifactionClickedResult(context, new XGPushClickedResult(custom,
						intent.getIntExtra("action_type", XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)));
			} else if ("showed".equals(feedback)) {
				onNotifactionShowedResult(context, new XGPushShowedResult(custom));
			} else if ("register".equals(feedback)) {
				onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra("device_id")));
			} else if ("unregister".equals(feedback)) {
				onUnregisterResult(context, code);
			} else if ("set_tag".equals(feedback)) {
				onSetTagResult(context, code, intent.getStringExtra("tag_name"));
			} else if ("delete_tag".equals(feedback)) {
				onDeleteTagResult(context, code, intent.getStringExtra("tag_name"));
			}
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
