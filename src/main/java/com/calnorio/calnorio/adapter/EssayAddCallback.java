/*
 * Popup callback for essay audios: startDownload sets the row's audio to downloading (status 1),
 * and both methods refresh the adapter.
 */
package com.calnorio.calnorio.adapter;

import com.calnorio.calnorio.view.DownloadCallback2;

class EssayAddCallback implements DownloadCallback2 {

	final AudioMoreClickListener4 parent;

	EssayAddCallback(AudioMoreClickListener4 audioMoreClickListener) {
		super();
		this.parent = audioMoreClickListener;
	}

	@Override
	public void callBack() {
		parent.adapter.notifyDataSetChanged();
	}

	@Override
	public void startDownload() {
		parent.audios.download_status = 1;
		parent.adapter.notifyDataSetChanged();
	}

}
