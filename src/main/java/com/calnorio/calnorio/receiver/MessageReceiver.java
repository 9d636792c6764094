/*
 * Push SDK callback receiver. A notification click parses the custom-content JSON for target_type
 * and target_value and opens the matching screen in a new task. A shown notification of type
 * "message" sets isBackgroundPlaying on the app and sends an in-process broadcast. A text message
 * logs its custom "key" value.
 */
package com.calnorio.calnorio.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.calnorio.calnorio.JustApp;
import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.WebAction;
import com.calnorio.calnorio.util.OtherMenu;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

// 继承Receiver来实现 各回调函数方法
public class MessageReceiver extends XGPushBaseReceiver {
	private Intent updateIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

	@Override
	public void onDeleteTagResult(Context context, int errorCode,
			String tagName) {
		if (context != null) {
			String text = "";
			if (errorCode == XGPushBaseReceiver.SUCCESS) {
				text = "\"" + tagName + "\"\u5220\u9664\u6210\u529f";
			} else {
				text = "\"" + tagName + "\"\u5220\u9664\u5931\u8d25,\u9519\u8bef\u7801\uff1a"
						+ errorCode;
			}

		}
	}

	// message clicked
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		// Both are needed, the context to start activities and the message for its custom content,
		// so either being null ends the callback.
		if (context == null || message == null) {
			return;
		}
		String custom = (String) message.getCustomContent();// 获取自定义key-value
		try {
			// Content that is null or not valid JSON throws here; the catch below absorbs it and
			// nothing opens.
			JSONObject object = new JSONObject(custom);
			String type = object.optString("target_type");
			String value = object.optString("target_value");
			// Only a click acts. A cleared notification reaches the deleted branch, which does
			// nothing.
			if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {

				Intent intent = new Intent();
				// Starting an activity from a non-activity context such as a receiver requires
				// NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if ("book".equals(type)) {
					Bundle bun = new Bundle();
					// Here target_value must be an integer id. A missing or non-numeric value
					// throws NumberFormatException, which is caught below, so no screen opens.
					bun.putInt("id", Integer.parseInt(value));
					intent.setClass(context, NewBookDetailActivity.class);
					intent.putExtras(bun);
					context.startActivity(intent);
				} else if ("essay".equals(type)) {
					Bundle bun = new Bundle();
					bun.putInt("id", Integer.parseInt(value));
					intent.setClass(context, EssayDetailActivity.class);
					intent.putExtras(bun);
					context.startActivity(intent);
				} else if ("bundle".equals(type)) {

				} else if ("web".equals(type)) {
					// For "web" the value is the page URL itself, passed to WebAction with an
					// empty title.
					Intent inten = new Intent();
					inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					inten.setClass(context, WebAction.class);
					inten.putExtra("title", "");
					inten.putExtra("url", value);
					context.startActivity(inten);
				} else if ("view".equals(type)) {
				} else if ("recorder".equals(type)) {
					// The "recorder", "author" and "publisher" types all open
					// FindAllDetailActivity. They differ only in the title text and the
					// OtherMenu.IntentActivity constant placed under "menu".
					Bundle bun = new Bundle();
					bun.putInt("id", Integer.parseInt(value));
					bun.putString("title", "播音详情");
					bun.putSerializable("menu",
							OtherMenu.IntentActivity.zhubo);
					intent.putExtras(bun);
					intent.setClass(context, FindAllDetailActivity.class);
					context.startActivity(intent);

				} else if ("author".equals(type)) {
					Bundle bun = new Bundle();
					bun.putInt("id", Integer.parseInt(value));
					bun.putString("title", "作者详情");
					bun.putSerializable("menu", OtherMenu.IntentActivity.author);
					intent.putExtras(bun);
					intent.setClass(context, FindAllDetailActivity.class);
					context.startActivity(intent);

				} else if ("publisher".equals(type)) {
					Bundle bun = new Bundle();
					bun.putInt("id", Integer.parseInt(value));
					bun.putString("title", "出版方详情");
					bun.putSerializable("menu", OtherMenu.IntentActivity.chup);
					intent.putExtras(bun);
					intent.setClass(context, FindAllDetailActivity.class);
					context.startActivity(intent);
				}
			} else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
				// 通知被清除啦。。。。
				// APP自己处理通知被清除后的相关动作
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {

		if (context == null || notifiShowedRlt == null) {
			return;
		}

		String custom = (String) notifiShowedRlt.getCustomContent();// 获取自定义key-value
		try {
			JSONObject object = new JSONObject(custom);
			// optString returns "" for a missing key, so content without target_type simply
			// matches no branch.
			String type = object.optString("target_type");
			String value = object.optString("target_value");
			if ("message".equals(type)) {
				JustApp.getInstance().isBackgroundPlaying = true;
				Intent intent = new Intent("jst_xg_message_push");
				// Sent through LocalBroadcastManager, so only receivers in this process that
				// registered for "jst_xg_message_push" get it.
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = message + "注册成功";
			// 在这里拿token
			String token = message.getDeviceId();

		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}

	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context != null) {
			String text = "";
			if (errorCode == XGPushBaseReceiver.SUCCESS) {
				text = "\"" + tagName + "\"\u8bbe\u7f6e\u6210\u529f";
			} else {
				text = "\"" + tagName + "\"\u8bbe\u7f6e\u5931\u8d25,\u9519\u8bef\u7801\uff1a"
						+ errorCode;
			}
		}
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Null or empty custom content is skipped before parsing, so plain messages cause no JSON
		// exception.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// key为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d("TPushReceiver", "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\u53cd\u6ce8\u518c\u6210\u529f";
		} else {
			text = "\u53cd\u6ce8\u518c\u5931\u8d25" + errorCode;
		}
	}

}
