/*
 * Popup callback for the expandable list. startDownload sets the captured Audios to status 1, and
 * callBack refreshes EssayExpandableAdapter so the row redraws.
 */
package com.calnorio.calnorio.adapter;

import com.calnorio.calnorio.view.DownloadCallback2;

class EssayMoreCallback implements DownloadCallback2{
	final EssayMoreClickListener parent;
	EssayMoreCallback(EssayMoreClickListener parent){
		this.parent=parent;
	}

	@Override
	public void callBack() {
		parent.adapter.notifyDataSetChanged();	
	}
	@Override
	public void startDownload() {
		parent.audios.download_status = 1;
	}
}
