/*
 * Toggles is_check on the playlist at a fixed position. It then calls notifyDataSetChanged so that
 * getView redraws the selected or unselected image.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;

class PlaylistCheckClickListener implements View.OnClickListener {
	final PlaylistAdapter2 adapter;
	final int position;

	PlaylistCheckClickListener(PlaylistAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		if (adapter.items.get(position).is_check) {
			adapter.items.get(position).is_check = false;
		} else {
			adapter.items.get(position).is_check = true;
		}
		adapter.notifyDataSetChanged();
	}
}
