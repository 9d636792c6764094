/*
 * Builds and sends a Weibo share once the audio details arrive as the message object. The share
 * file URL is stored on the share bean, and a text message is built from the title and links. The
 * request is then sent through the action's Weibo API.
 */
package com.calnorio.calnorio.activity;

import android.os.Handler;
import android.os.Message;

import com.calnorio.calnorio.bean.Audios;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

class ShareWeiboHandler extends Handler {
	final ShareAction action;

	ShareWeiboHandler(ShareAction shareAction) {
        this.action = shareAction;
	}

	@Override
	public void handleMessage(Message msg) {

		Audios audios = (Audios)msg.obj;
		action.shareBean.share_audio_url = audios.files.share_file;

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
		TextObject textObject = new TextObject();
		// Essay and free items include the audio link in the text; any other item gets only the
		// title and web link.
		if (action.shareBean.isEssay) {
            textObject.text = "#分享悦读坊#"
                    + action.shareBean.share_title
                    + " 点击收听：" + action.shareBean.share_audio_url
                    + "（分享自@悦读坊官方微博）" + action.shareBean.share_web_url;
		} else if (action.shareBean.isFree) {
            textObject.text = "#分享悦读坊#"
                    + action.shareBean.share_title
                    + " 点击收听：" + action.shareBean.share_audio_url
                    + "（分享自@悦读坊官方微博）" + action.shareBean.share_web_url;
		} else {
            textObject.text = "#分享悦读坊#"
                    + action.shareBean.share_title
                    + "（分享自@悦读坊官方微博）" + action.shareBean.share_web_url;
		}

		weiboMessage.textObject = textObject;

        textObject.actionUrl = action.shareBean.share_web_url;

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		action.weiboApi.sendRequest(action, request);
	}
}
