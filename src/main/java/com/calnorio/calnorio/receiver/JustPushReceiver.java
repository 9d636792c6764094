/*
 * Handles callbacks from the Baidu push service. A successful bind stores the app id, channel id
 * and user id in SharedPrefs. After an app upgrade, or while no device id is saved, it also sends
 * the push ids to the server through UserApi. An arriving notification whose custom content has
 * target_type "message" sets a flag on the application and sends a local broadcast. A tapped
 * notification opens the book, essay, web or detail screen named by target_type and target_value.
 * The tag and unbind callbacks only write debug logs.
 */
package com.calnorio.calnorio.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.calnorio.calnorio.JustApp;
import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.WebAction;
import com.calnorio.calnorio.activity.HomeDeviceIdListener;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.util.AppInfoUtils;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.LogUtils;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JustPushReceiver extends PushMessageReceiver {
	/**
	 * Log tag for every debug line written here: the class's simple name.
	 */
	public static final String TAG = JustPushReceiver.class.getSimpleName();

	/**
	 * 绑定请求的结果通过onBind返回。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		LogUtils.d(TAG, responseString);

		// Nothing is stored unless the bind succeeded (errorCode 0) and returned a non-empty app
		// id.
		if (errorCode == 0 && !TextUtils.isEmpty(appid)) {
			SharedPrefs.setCache("appid",appid);
			SharedPrefs.setCache("channel_id",channelId);
			SharedPrefs.setCache("user_id", userId);

			// 版本更新或没有设备号时重新配置设备
			String device=SharedPrefs.getString("device_id");//获取设备号
			// hasVersionChanged runs first and may save the new version code as a side effect; if
			// it returns true, the device id is not checked. Only an empty stored device id counts
			// as missing.
			if(hasVersionChanged(context) || "".equals(device)) {
				initDeviceConfig(context, userId, channelId);
			}
		}
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags="
				+ successTags + " failTags=" + failTags + " requestId=" + requestId;
		LogUtils.d(TAG, responseString);
		logContent(context, responseString);
	}

	/**
	 * Returns true only when a version code was stored before (not 0) and the installed one is
	 * higher, and it saves the new code in that case. Example: stored 5 and installed 6 saves 6
	 * and returns true; the next bind then compares 6 with 6 and returns false. When the stored
	 * value is 0, nothing is saved and the result is false.
	 */
	private boolean hasVersionChanged(Context context) {
		int oldCode = SharedPrefs.getInt("versioncode");//获取缓存的版本号
		int newCode = AppInfoUtils.getVersionCode(context);//获取现在的版本号
		boolean isChanged = false;
		if (oldCode!=0) {
			if (newCode > oldCode) {
				SharedPrefs.setCache("versioncode",newCode);//保存新的版本号
				isChanged = true;
			}
		}
		return isChanged;
	}

	/**
	 * Sends the push user id and channel id received in onBind to the server as the device
	 * configuration.
	 */
	protected void initDeviceConfig(Context context,String uFlag, String channelFlag) {
		// The outcome arrives through HomeDeviceIdListener rather than a return value.
		UserApi manager = new UserApi(null);
		manager.SetDeviceIdConfing(context,new HomeDeviceIdListener(null),uFlag,channelFlag) ;

	}


	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		LogUtils.d(TAG, responseString);
		logContent(context, responseString);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		LogUtils.d(TAG, messageString);
		// 自定义内容获取方式，mykey对应透传消息推送时自定义内容中设置的键
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		logContent(context, messageString);
	}

	/**
	 * 接收通知到达的函数
	 * 
	 * @param context
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		LogUtils.d(TAG, notifyString);

		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String targetType = null;
				String content = null;
				try {
					// optString yields an empty string for a missing key, so content without
					// target_type matches no case.
					targetType = customJson.optString("target_type");
					content = customJson.optString("target_value");
					// Only the "message" type acts on arrival. The application flag is set before
					// the broadcast is sent, and LocalBroadcastManager delivers the broadcast only
					// within this app's process.
					if ("message".equals(targetType)) {
						JustApp.getInstance().isBackgroundPlaying=true;
						Intent broadcast  = new Intent("jst_xg_message_push");
						LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		logContent(context, notifyString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		LogUtils.d(TAG, notifyString);

		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String targetType = customJson.optString("target_type");
				String targetValue= customJson.optString("target_value");
				Intent i = new Intent();
				Bundle bundle;
				// The receiver's context is not an Activity, so starting a screen from it requires
				// the new-task flag.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Example: {"target_type":"book","target_value":"42"} opens NewBookDetailActivity
				// with id 42. The bundle and view types, and any unknown type, open nothing.
				if ("book".equals(targetType)) {
					bundle = new Bundle();
					// target_value must be a decimal integer for book, essay, recorder, author and
					// publisher. A NumberFormatException is caught below and no screen is
					// opened.
					bundle.putInt("id", Integer.parseInt(targetValue));
					i.setClass(context, NewBookDetailActivity.class);
					i.putExtras(bundle);
					context.startActivity(i);
				} else if ("essay".equals(targetType)) {
					bundle = new Bundle();
					bundle.putInt("id", Integer.parseInt(targetValue));
					i.setClass(context, EssayDetailActivity.class);
					i.putExtras(bundle);
					context.startActivity(i);
				} else if ("bundle".equals(targetType)) {

				} else if ("web".equals(targetType)) {
					// The web target passes target_value unchanged as the url with an empty title,
					// so no number parsing happens here.
					i.setClass(context, WebAction.class);
					i.putExtra("title", "");
					i.putExtra("url", targetValue);
					context.startActivity(i);
				} else if ("view".equals(targetType)) {
					
				} else if ("recorder".equals(targetType)) {
					// The recorder, author and publisher types all open FindAllDetailActivity.
					// They differ only in the title text and the menu entry put in the bundle.
					bundle = new Bundle();
					bundle.putInt("id", Integer.parseInt(targetValue));
					bundle.putString("title", "播音详情");
					bundle.putSerializable("menu", IntentActivity.zhubo);
					i.putExtras(bundle);
					i.setClass(context, FindAllDetailActivity.class);
					context.startActivity(i);
				} else if ("author".equals(targetType)) {
					bundle = new Bundle();
					bundle.putInt("id", Integer.parseInt(targetValue));
					bundle.putString("title", "作者详情");
					bundle.putSerializable("menu", IntentActivity.author);
					i.putExtras(bundle);
					i.setClass(context, FindAllDetailActivity.class);
					context.startActivity(i);
				} else if ("publisher".equals(targetType)) {
					bundle = new Bundle();
					bundle.putInt("id", Integer.parseInt(targetValue));
					bundle.putString("title", "出版方详情");
					bundle.putSerializable("menu", IntentActivity.chup);
					i.putExtras(bundle);
					i.setClass(context, FindAllDetailActivity.class);
					context.startActivity(i);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		logContent(context, notifyString);
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags="
				+ successTags + " failTags=" + failTags + " requestId=" + requestId;
		LogUtils.d(TAG, responseString);
		logContent(context, responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		LogUtils.d(TAG, responseString);
		// A zero errorCode means the unbind succeeded, and one more log line is written.
		if (errorCode == 0)
			LogUtils.d(TAG,"解绑成功");
		logContent(context, responseString);
	}

	/**
	 * Writes only the fixed text "updateContent" to the debug log.
	 */
	private void logContent(Context context, String content) {
		LogUtils.d(TAG,"updateContent");
	}
}
