/*
 * Keeps a static list of whole-book download batches and feeds their audios out one at a time.
 * Each batch copies its audio list, and each request starts a details thread whose handler queues
 * the download. getNextCache advances the first batch that still has audios left, so batches drain
 * in creation order. getAllDownCache reports what is still waiting and drops finished batches, and
 * removeAllDownCache marks every batch finished and empties the list.
 */
package com.calnorio.calnorio.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.BooksInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 整本书的批量下载：依次取每个音频的详情（AudiosInfoThread），由DownloadHandler加入下载队列。
 * currentIndex is the last audio whose details were requested; the ones after it are still cached.
 */
public class DownloadCache {
	/**
	 * Every live batch, in creation order; a batch leaves only through getAllDownCache or
	 * removeAllDownCache.
	 */
	private static final List<DownloadCache> caches = new ArrayList<DownloadCache>();
	Activity activity;
	Handler handler;
	int currentIndex = -1;
	/** Set by pause all: no more of the book is queued until start all. */
	boolean held;
	List<Integer> audioIds = new ArrayList<Integer>();
	BooksInfo book;
	private final List<Audios> downloadList;

	/**
	 * With start, the first audio is requested at once; otherwise getNextCache starts it.
	 */
	public DownloadCache(Activity activity, List<Audios> downloadList, BooksInfo book, boolean start) {
		this.activity = activity;
		this.book = book;
		// Copied so later changes to the caller's list cannot shift the indexes that subList uses
		// below.
		this.downloadList = new ArrayList<Audios>(downloadList);
		for (Audios audios : downloadList) {
			audioIds.add(audios.id);
		}
		handler = new DownloadHandler(this);
		caches.add(this);
		if (start && !audioIds.isEmpty()) {
			currentIndex = 0;
			downloadAudio(audioIds.get(0));
		}
	}

	void downloadAudio(int audioId) {
		new AudiosInfoThread(this, audioId).start();
	}

	/**
	 * 尚未加入下载队列的音频
	 */
	public static List<Audios> getAllDownCache(Context context) {
		List<Audios> list = new ArrayList<Audios>();
		for (Iterator<DownloadCache> iterator = caches.iterator(); iterator.hasNext();) {
			DownloadCache cache = iterator.next();
			// A batch of 3 with currentIndex 2 has nothing left and is dropped, and so is an empty
			// batch, since -1 >= -1.
			if (cache.currentIndex >= cache.audioIds.size() - 1) {
				iterator.remove();
			} else {
				list.addAll(cache.downloadList.subList(cache.currentIndex + 1, cache.downloadList.size()));
			}
		}
		return list;
	}

	/**
	 * 开始下一个缓存的音频
	 */
	public static void getNextCache(Activity activity) {
		for (DownloadCache cache : caches) {
			if (cache.currentIndex < cache.audioIds.size() - 1) {
				cache.currentIndex++;
				cache.downloadAudio(cache.audioIds.get(cache.currentIndex));
				return;
			}
		}
	}

	/** Pause all holds every whole-book download; start all lets them go on. */
	public static void holdAll(boolean held) {
		for (DownloadCache cache : caches) {
			cache.held = held;
		}
	}

	public static void removeAllDownCache(Activity activity) {
		for (DownloadCache cache : caches) {
			cache.currentIndex = cache.audioIds.size() - 1;
		}
		caches.clear();
	}
}
