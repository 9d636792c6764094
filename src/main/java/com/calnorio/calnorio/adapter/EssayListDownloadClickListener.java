/*
 * On a tap of a flat-list row's download icon, sets download_status to 1 and refreshes so "下载中"
 * shows at once. It then starts an AudiosInfo detail fetch that reports to
 * EssayListDownloadHandler. The adapter's context is cast to Activity.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.downfile.AudiosInfo;

class EssayListDownloadClickListener implements OnClickListener{
	final EssayListAdapter adapter;
	final Audios audios;
	EssayListDownloadClickListener(EssayListAdapter adapter,Audios audios){
		this.adapter=adapter;
		this.audios=audios;
	}

	@Override
	public void onClick(View v) {
		audios.download_status = 1;
		adapter.notifyDataSetChanged();
		// 下载
		AudiosInfo audiosInfo = new AudiosInfo((Activity) adapter.context,
				audios.id, audios.book_id, new EssayListDownloadHandler(this));
	}
}
