/*
 * Toggles the choose flag of the book at the stored position and refreshes the whole list so the
 * check image is redrawn.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;

class MyBookItemClickListener implements View.OnClickListener {
	final MyBookAdapter adapter;
	final int position;

	MyBookItemClickListener(MyBookAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.items.get(position).choose) {
			adapter.items.get(position).choose = false;
		} else {
			adapter.items.get(position).choose = true;
		}
		adapter.notifyDataSetChanged();
	}
}
