/*
 * Opens an AudioPopupManager popup for the Audios at the group and child positions captured when
 * the row was bound. It passes essay as the menu type, plus an AudioPopupCallback that refreshes
 * the adapter.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;

import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.view.AudioPopupManager;

class AudioMoreClickListener implements View.OnClickListener {
	
	final AudioExpandableAdapter adapter;
	final int groupPosition, childPosition;
	
	AudioMoreClickListener(AudioExpandableAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(View v) {
		AudioPopupManager manager = new AudioPopupManager(adapter.activity);
		manager.showAddInPopuWindow(v,OtherMenu.IntentActivity.essay,  adapter.childItems.get(groupPosition).get(childPosition), new AudioPopupCallback(this));
	}
}
