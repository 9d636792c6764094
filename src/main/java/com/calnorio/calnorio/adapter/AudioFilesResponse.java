/*
 * Handles the file list fetched after a download click on an audio whose files were unknown: it
 * stores the parsed files on the clicked item, then starts that item's download.
 */
package com.calnorio.calnorio.adapter;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Audios;

class AudioFilesResponse implements Response.Listener<String> {

	final DownloadClickListener owner;

	AudioFilesResponse(DownloadClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String json) {
		Audios audios = JSON.parseObject(json, Audios.class);
		// The item is looked up again by stored position, so it is whatever item sits at that
		// index when the reply arrives.
		owner.adapter.items.get(owner.position).files = audios.files;
		owner.adapter.startDownload(owner.adapter.items.get(owner.position));
	}
}
