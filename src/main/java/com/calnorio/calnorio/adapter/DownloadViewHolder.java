/*
 * Holds the text views of one download row for DownloadAdapter to reuse.
 */
package com.calnorio.calnorio.adapter;

import android.widget.TextView;

class DownloadViewHolder {
	TextView nameText;
	TextView sizeText;
	TextView downloadText;
	TextView progressText;
	final DownloadAdapter adapter;
	 DownloadViewHolder(DownloadAdapter adapter) {
		this.adapter = adapter;
	}
}
