/*
 * Starts a download for one audio row when its icon is clicked and the login check passes. It
 * marks the row as downloading, then either downloads at once if the files are known, or first
 * fetches them through the book API and lets AudioFilesResponse continue.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.View;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.DialogManager;

class DownloadClickListener implements View.OnClickListener {

	final AudioListAdapter adapter;
	final int position;

	DownloadClickListener(AudioListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// 未登录提示
		if (new DialogManager().loginDialog(adapter.context)) {
			// Status 1 is set before any request, so the redraw shows 下载中 right away.
			adapter.items.get(position).download_status = 1;
			adapter.notifyDataSetChanged();
			if (adapter.items.get(position).files == null || adapter.items.get(position).files == null) {
				BookApi bookApi = new BookApi((Activity) adapter.context);
				// When the audio has no book, book id 0 is sent.
				bookApi.GetLinsterInfo(
						new AudioFilesResponse(this),
						adapter.items.get(position).id,
						adapter.items.get(position).book != null ? adapter.items.get(position).book.id
								: 0);
			} else {
				adapter.startDownload(adapter.items.get(position));
			}
		}
	}
}
