/*
 * Bridges the download popup's callbacks back to one audio row: starting a download sets the
 * clicked audio's download_status to 1, and the completion callback refreshes the owning list
 * adapter.
 */
package com.calnorio.calnorio.adapter;

import com.calnorio.calnorio.view.DownloadCallback2;

class AddInCallbackAdapter implements DownloadCallback2{
		final AudioMoreClickListener3 owner;
		AddInCallbackAdapter(AudioMoreClickListener3 owner){
			this.owner = owner;
		}
		@Override
		public void startDownload() {
			owner.audio.download_status = 1;
		}
		@Override
		public void callBack() {
			owner.adapter.notifyDataSetChanged();
		}
	}
