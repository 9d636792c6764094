/*
 * Receives playback broadcasts and turns each action into calls on MediaPlayerService or its
 * static player. It reads and writes the shared PlayConstants state and PlayQueue.queue.
 */
package com.calnorio.calnorio.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;

/**
 * 媒体控制监听
 */
public class MediaControlReceiver extends BroadcastReceiver {
	final MediaPlayerService service;

	public MediaControlReceiver(MediaPlayerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The current index is cached before any action runs, so it holds the index as it was
		// before a previous or next change.
		SharedPrefs.setCache(AppConstants.positionKey, PlayConstants.playIndex);
		if (intent.getAction().equals(PlayConstants.actionPlay)) {
			// State 0 pauses and becomes 1, and state 1 resumes and becomes 0. State 2 starts the
			// queued audio at the intent's progress, with autoplay defaulting to true.
			switch (PlayConstants.playState) {
			case 0:
				MediaPlayerService.player.pause();
				PlayConstants.playState = 1;
				service.broadcastRecord();
				break;
			case 1:
				MediaPlayerService.player.start();
				PlayConstants.playState = 0;
				break;
			case 2:
				service.mediaPlay(PlayQueue.queue.get(PlayConstants.playIndex),
						intent.getIntExtra("progress", 0),
						intent.getBooleanExtra("autoplay", true));
				break;
			}
		} else if (intent.getAction().equals(PlayConstants.actionPrevious)) {
			service.playPrevious();
		} else if (intent.getAction().equals(PlayConstants.actionNext)) {
			// With "0" the queue wraps to index 0 after the last item. With "1" it always
			// advances, and with "2" it stops at the end with a toast. Any other value does
			// nothing.
			if ("0".equals(UserDataLoader.userIdString)) {
				if (service.isLastInQueue) {
					PlayConstants.playIndex = 0;
					service.mediaPlay(PlayQueue.queue
							.get(PlayConstants.playIndex), 0, true);
				} else {
					service.playNext();
				}
			} else if ("1".equals(UserDataLoader.userIdString)) {
				service.playNext();
			} else if ("2".equals(UserDataLoader.userIdString)) {
				if (service.isLastInQueue) {
					Toast.makeText(service.getApplicationContext(), "音频已播放完毕",
							Toast.LENGTH_SHORT).show();
				} else {
					service.playNext();
				}
			}
		} else if (intent.getAction().equals(PlayConstants.actionBoard)) {
			// Progress is a percentage of the duration. For example, 25 with a duration of 200000
			// gives 50000. Multiplying before dividing keeps the fraction from truncating to 0.
			MediaPlayerService.player.seekTo(intent.getIntExtra("progress", 0)
					* MediaPlayerService.player.getDuration() / 100);
		} else if (intent.getAction().equals(PlayConstants.actionBreakpoint)) {
			service.mediaPlay(PlayQueue.queue.get(PlayConstants.playIndex),
					intent.getIntExtra("progress", 0), true);
		} else if (intent.getAction().equals(PlayConstants.actionSleep)) {
			service.setSleepTimer(intent.getIntExtra("minutes", 0));
		} else if (intent.getAction().equals(
				PlayConstants.actionLoadAudioInfo)) {
			Audios audios = (Audios) intent.getSerializableExtra("audio");
			// Integer division by 1000 drops the remainder, so 90500 becomes 90. The audio is
			// loaded there without autoplay.
			int position = SharedPrefs.getInt(AppConstants.lastPositionKey) / 1000;
			service.mediaPlay(audios, position, false);
		}
	}
}
