/*
 * Answers the popup's DownloadCallback2: startDownload does nothing, and callBack calls
 * notifyDataSetChanged on the listener's adapter so every visible row is bound again.
 */
package com.calnorio.calnorio.adapter;

import com.calnorio.calnorio.view.DownloadCallback2;

class AudioPopupCallback implements DownloadCallback2 {
	
	final AudioMoreClickListener listener;

	AudioPopupCallback(AudioMoreClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void startDownload() {
		
	}

	@Override
	public void callBack() {
		listener.adapter.notifyDataSetChanged();
	}

}
