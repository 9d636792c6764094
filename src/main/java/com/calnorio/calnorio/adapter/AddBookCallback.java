/*
 * Popup callback for a book audio: on start it marks the clicked audio as downloading (status 1),
 * and each callback refreshes the owning adapter.
 */
package com.calnorio.calnorio.adapter;

import com.calnorio.calnorio.view.DownloadCallback2;

class AddBookCallback implements DownloadCallback2 {

	final BookInfoResponseListener parent;

	AddBookCallback(BookInfoResponseListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void callBack() {
		parent.clickListener.adapter.notifyDataSetChanged();
	}

	@Override
	public void startDownload() {
		parent.clickListener.audios.download_status = 1;
		parent.clickListener.adapter.notifyDataSetChanged();
	}

}
