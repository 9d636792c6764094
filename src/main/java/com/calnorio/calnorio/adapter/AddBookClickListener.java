/*
 * Handles a tap on a bought book's add-to-shelf label. It sends that book's id to the content API
 * and hands the tapped view to the response listener.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.View;

import com.calnorio.calnorio.api.ContentApi;

class AddBookClickListener implements View.OnClickListener {
	final BoughtBookAdapter adapter;
	final int position;

	AddBookClickListener(BoughtBookAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		// The adapter's context is cast to Activity, so it must be one. Position was fixed when
		// getView built this listener, and the id is sent as a decimal string.
		new ContentApi((Activity) adapter.context).addBook(new AddBookResponseListener(this, v), "" + adapter.items.get(position).id);
	}
}
