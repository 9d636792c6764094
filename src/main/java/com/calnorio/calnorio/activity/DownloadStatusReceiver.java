/*
 * Marks the unlistened audio named by a download-complete broadcast as finished and refreshes
 * whichever of the two list adapters exist.
 */
package com.calnorio.calnorio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;

import java.util.Iterator;

public class DownloadStatusReceiver extends BroadcastReceiver
{
    final NewBookDetailActivity activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Saves the current play index on every broadcast, whatever its action, before the action
        // is checked.
        SharedPrefs.setCache(AppConstants.positionKey, PlayConstants.playIndex);
        if (intent.getAction().equals(PlayConstants.actionDownloadComplete))
        {
            // A missing audioId extra reads as 0, which then matches only an audio whose id is 0.
            int id = intent.getIntExtra("audioId", 0);
            for (Iterator<Audios> iterator = activity.unlistenedAudios.iterator(); iterator.hasNext();)
            {
                Audios audios = iterator.next();
                if (audios.id != id)
                {
                    continue;
                }
                // Moves the audio from the 1 set by BookDownloadListener to 2; only the first
                // match is updated, and an unmatched id changes nothing.
                audios.download_status = 2;
                if (activity.contentsAdapter != null)
                {
                    activity.contentsAdapter.notifyDataSetChanged();
                }
                if (activity.audioAdapter != null)
                {
                    activity.audioAdapter.notifyDataSetChanged();
                }
                break;
            }

        }
    }

    public DownloadStatusReceiver(NewBookDetailActivity newbookdetailactivity)
    {
        super();
        activity = newbookdetailactivity;
    }
}
