/*
 * Updates the player screen from playback broadcasts. Progress broadcasts refresh the time labels
 * and the seek bar, which stays disabled while UserDataLoader.loadingFlag is set. A media-play
 * broadcast refreshes the list, info and center fragments. Play and sleep-timer broadcasts refresh
 * the play button, and the sleep timer also shows its countdown in the title.
 */
package com.calnorio.calnorio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.util.TimeUtil;
import com.calnorio.calnorio.util.ViewUtils;

public class PlayBroadcastReceiver extends BroadcastReceiver {

	final PlayActivity activity;

	public PlayBroadcastReceiver(PlayActivity argActivity) {
		super();
		this.activity = argActivity;
	}

	// 接收播放状态改变广播
	@Override
	public void onReceive(Context context, Intent intent) {

		// Missing extras default to 0, so a progress broadcast without them shows zero times and
		// an empty bar.
		if (PlayConstants.actionProgress.equals(intent.getAction())) {
			activity.startTimeText.setText(""
					+ ViewUtils.getTimeFromInt(intent.getIntExtra(
					"position", 0)));
			activity.endTimeText.setText(""
					+ ViewUtils.getTimeFromInt(intent.getIntExtra(
					"duration", 0)));
			activity.progressBar.setProgress(intent.getIntExtra(
					"progress", 0));

			activity.updatePlayImage();

			if (UserDataLoader.loadingFlag) {
				activity.progressBar.setEnabled(false);
			} else {
				activity.progressBar.setEnabled(true);
			}
		} else if (PlayConstants.actionMediaPlay.equals(intent.getAction())) {
			activity.playListFragment.refresh();
			activity.playInfoFragment.refresh();
			activity.playCenterFragment.refresh();
			activity.playCenterFragment.refreshAvatar();

		} else if (PlayConstants.actionPlay.equals(intent.getAction())) {
			activity.updatePlayImage();
		} else if (PlayConstants.actionSleepSeconds.equals(intent.getAction())) {
			int seconds = intent.getIntExtra(
					"seconds", 0);
			// A count of 0 clears the title, which covers both a finished timer and a broadcast
			// without the seconds extra.
			if (seconds == 0) {
				activity.titleText.setText("");
			} else {
				activity.titleText.setText("休息倒计时:" + TimeUtil.secToTime(seconds));
			}
			activity.updatePlayImage();
		}

	}

}
