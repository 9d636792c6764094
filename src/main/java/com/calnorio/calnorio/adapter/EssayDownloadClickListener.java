/*
 * Handles a tap on an expandable-list row's download icon. It acts only when
 * DialogManager.loginDialog reports a login. It then sets download_status to 1 and refreshes so
 * "下载中" shows at once, and starts an AudiosInfo detail fetch whose result goes to
 * EssayDownloadHandler.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.downfile.AudiosInfo;
import com.calnorio.calnorio.view.DialogManager;

class EssayDownloadClickListener implements OnClickListener{
	final EssayExpandableAdapter adapter;
	final Audios audios;
	EssayDownloadClickListener(EssayExpandableAdapter adapter,Audios audios){
		this.adapter =adapter;
		this.audios=audios;
	}

	@Override
	public void onClick(View v) {
		boolean logined = new DialogManager().loginDialog(adapter.context);
		if (logined) {
			audios.download_status = 1;
			adapter.notifyDataSetChanged();
			// 下载
			AudiosInfo audiosInfo = new AudiosInfo((Activity) adapter.context,
					audios.id, audios.book_id, new EssayDownloadHandler(this));
		}
	}
}
