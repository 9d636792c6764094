/*
 * Queues a recommendation's audio on the adapter's player fragment when the tapped view is
 * clicked; the recommendation is fixed when the listener is built.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Recommends;

class PlayAudioClickListener implements View.OnClickListener {
	final Recommends recommend;
	final RecommendAdapter adapter;

	PlayAudioClickListener(RecommendAdapter adapter, Recommends recommend) {
		this.adapter = adapter;
		this.recommend = recommend;
	}

	@Override
	public void onClick(View v) {
		Audios audios = recommend.audio;
		adapter.player.addList(audios);

	}
}
