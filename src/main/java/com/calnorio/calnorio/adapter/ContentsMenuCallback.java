/*
 * Menu callback for content rows: starting a download only marks the row's Contents, and the
 * finish event refreshes ContentsAdapter so the label is redrawn.
 */
package com.calnorio.calnorio.adapter;

import com.calnorio.calnorio.view.DownloadCallback2;

class ContentsMenuCallback implements DownloadCallback2 {
	final ContentsMoreClickListener listener;

	ContentsMenuCallback(ContentsMoreClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void callBack() {
		listener.adapter.notifyDataSetChanged();
	}

	@Override
	public void startDownload() {
		// mark as downloading
		listener.content.download_status = 1;
	}
}
