/*
 * Fetches info for one audio of a batch download on its own thread, handing AudiosInfo the cache's
 * activity, this index and the cache's handler.
 */
package com.calnorio.calnorio.util;

import com.calnorio.calnorio.downfile.AudiosInfo;

/**
 * 批量下载中获取单个音频信息的线程
 */
class AudiosInfoThread extends Thread {

	final int index;
	final DownloadCache cache;

	AudiosInfoThread(DownloadCache downloadcache, int i) {
		super();
		this.cache = downloadcache;
		this.index = i;
	}

	@Override
	public void run() {
		super.run();

		new AudiosInfo(cache.activity, index, 0, cache.handler);
	}
}
