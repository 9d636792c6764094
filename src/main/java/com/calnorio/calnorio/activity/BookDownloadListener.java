/*
 * Starts a batch download of the current book's unlistened audios when deletSong is called, then
 * marks each one with download_status 1 and refreshes whichever list adapters exist;
 * DownloadStatusReceiver later moves a finished audio to status 2.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.util.DownloadCache;
import com.calnorio.calnorio.util.SongDeleteListener;

import java.util.Iterator;

/**
 * Here the deletSong callback starts downloading every item in unlistenedAudios for the current book
 * and marks each one as in progress.
 */
class BookDownloadListener implements SongDeleteListener{

	final NewBookDetailActivity activity;
	
	BookDownloadListener(NewBookDetailActivity newbookdetailactivity)
        {
            activity = newbookdetailactivity;
        }

	
	@Override
	public void deletSong()
	    {
	        activity.showToast("下载已开始");
	        new DownloadCache(activity, activity.unlistenedAudios, activity.bookInfo, true);
	        for (Iterator<Audios> iterator = activity.unlistenedAudios.iterator(); iterator.hasNext();)
	        {
	            Audios audios = iterator.next();
	            audios.download_status=1;
	        }
	        // Either adapter may still be null, so each is checked before notifying.
	        if(activity.contentsAdapter!=null)
	        activity.contentsAdapter.notifyDataSetChanged();
	        if(activity.audioAdapter!=null)
	        activity.audioAdapter.notifyDataSetChanged();
	    }
	}
