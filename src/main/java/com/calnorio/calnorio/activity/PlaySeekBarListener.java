/*
 * Sends the seek position to the player as a broadcast only when the user releases the seek bar,
 * so dragging itself sends nothing.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.widget.SeekBar;

import com.calnorio.calnorio.play.PlayConstants;

class PlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PlayActivity activity;

	PlaySeekBarListener(PlayActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Intent i = new Intent();
		// Uses the same "progress" extra name that PlayBroadcastReceiver reads, but under the
		// actionBoard action.
		i.putExtra("progress", seekBar.getProgress());
		i.setAction(PlayConstants.actionBoard);
		this.activity.sendBroadcast(i);
	}
}
