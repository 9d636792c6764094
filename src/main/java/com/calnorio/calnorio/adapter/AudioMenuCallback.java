/*
 * Menu callback for audio rows: both the finish and download-start events refresh the owning
 * AudioAdapter, so rows re-read download and listened state.
 */
package com.calnorio.calnorio.adapter;

import com.calnorio.calnorio.view.DownloadCallback2;

class AudioMenuCallback implements DownloadCallback2 {
	final AudioMoreClickListener2 listener;

	 AudioMenuCallback(AudioMoreClickListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void callBack() {
		listener.adapter.notifyDataSetChanged();
	}

	@Override
	public void startDownload() {
		listener.adapter.notifyDataSetChanged();
	}
}
