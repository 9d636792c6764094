/*
 * When a message brings an Audios object, stores its share file URL on the share bean before
 * sharing to WeChat, with the moments flag fixed at construction.
 */
package com.calnorio.calnorio.activity;

import android.os.Handler;
import android.os.Message;

import com.calnorio.calnorio.bean.Audios;

class ShareHandler extends Handler {
	final ShareAction shareAction;
	final boolean moments;

	ShareHandler(ShareAction shareAction, boolean moments) {
		this.shareAction = shareAction;
		this.moments = moments;
	}

	@Override
	public void handleMessage(Message msg) {
		Audios	audios = (Audios)msg.obj;

		shareAction.shareBean.share_audio_url = audios.files.share_file;
		shareAction.shareToWeChat(moments);

	}
}
