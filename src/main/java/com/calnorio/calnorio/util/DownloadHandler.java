/*
 * Receives fetched audio info on the handler's thread and at once asks for the next audio, so info
 * fetching keeps moving. It then queues the current audio for download when isLock says it is not
 * locked. While the cache is held, it only rewinds currentIndex so that this audio is requested
 * again later.
 */
package com.calnorio.calnorio.util;

import android.os.Handler;
import android.os.Message;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.downfile.DownloadService;
import com.lidroid.xutils.exception.DbException;

/**
 * 收到音频信息后继续取下一个，并把未加锁的音频加入下载队列
 */
class DownloadHandler extends Handler {

	final DownloadCache cache;

	DownloadHandler(DownloadCache downloadcache) {
		super();
		this.cache = downloadcache;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Held by pause all: this audio is asked for again after start all.
		if (cache.held) {
			// This only ever rewinds, never moves forward. For example, index 5 with the audio at
			// position 3 becomes 2.
			cache.currentIndex = Math.min(cache.currentIndex, cache.audioIds.indexOf(((Audios) message.obj).id) - 1);
			return;
		}
		if (this.cache.currentIndex < cache.audioIds.size() - 1) {
			cache.currentIndex++;
			cache.downloadAudio((Integer) cache.audioIds.get(cache.currentIndex));
		}
		Audios audios = (Audios) message.obj;
		Audios tmp = new Audios();
		tmp.id = audios.id;
		tmp.is_free = audios.is_free;
		audios.book = cache.book;

		if (BookLockUtils.isLock(cache.activity, tmp, cache.book))
			return;
		try {
			DownloadService.getDownloadManager(cache.activity).addNewDownloads(audios,
					FileUtils.getFilePathNameS(cache.activity, audios.name, audios.id), true, false,
					new DownloadCompleteCallback(this));
		} catch (DbException dbexception) {
			dbexception.printStackTrace();
		}
	}
}
