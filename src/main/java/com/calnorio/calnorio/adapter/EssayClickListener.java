/*
 * Handles a tap on a jingdessay row's play button. It collects every item's audio from
 * CategoryAdapter in list order, then passes them with the tapped item's id to a new
 * PlayListLoader.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.play.PlayListLoader;

import java.util.ArrayList;
import java.util.List;

class EssayClickListener implements View.OnClickListener {

	final CategoryAdapter adapter;
	final int position;

	EssayClickListener(CategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		List<Audios> essayArr = new ArrayList<Audios>();
		for (int i = 0; i < adapter.getList().size(); i++) {
			essayArr.add(adapter.getList().get(i).audio);
		}
		new PlayListLoader(adapter.activity, adapter.getList().get(position).id,
				null, essayArr, "短文 - 栏目 - 经典");
	}
}
