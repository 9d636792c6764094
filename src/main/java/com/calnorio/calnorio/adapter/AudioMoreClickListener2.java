/*
 * Opens the popup menu for one audio row, reading the item at the stored position only when
 * tapped. The adapter's context is cast to Activity, so the adapter must have been built with an
 * Activity; menu events come back through AudioMenuCallback.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.view.AudioPopupManager;

class AudioMoreClickListener2 implements View.OnClickListener {
	final AudioAdapter adapter;
	final int position;
	final ImageView moreImage;

	 AudioMoreClickListener2(AudioAdapter adapter, int position,
			ImageView moreImage) {
		this.adapter = adapter;
		this.position = position;
		this.moreImage = moreImage;
	}

	@Override
	public void onClick(View v) {
	
		Audios audios = adapter.items.get(position);
		AudioPopupManager manager = new AudioPopupManager(((Activity) adapter.context));
		manager.showAddInPopuWindow(moreImage, adapter.intentType, audios,
				new AudioMenuCallback(this)); // 显示菜单
	}
}
