/*
 * Pauses the shared static player when a call rings or is answered, and resumes it when the line
 * goes idle. The service's isPaused flag marks that this receiver did the pausing, so only
 * playback it stopped is restarted.
 */
package com.calnorio.calnorio.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 电话监听
 */
public class PhoneStateReceiver extends BroadcastReceiver {
	final MediaPlayerService service;

	public PhoneStateReceiver(MediaPlayerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		switch (telephonyManager.getCallState()) {
		case TelephonyManager.CALL_STATE_RINGING:
			if (MediaPlayerService.player.isPlaying()) {
				MediaPlayerService.player.pause();
				service.isPaused = true;
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			if (MediaPlayerService.player.isPlaying()) {
				MediaPlayerService.player.pause();
				service.isPaused = true;
			}
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			// When the line goes idle and isPaused is false, for example after a call that came in
			// while already paused, the player is left alone.
			if (service.isPaused) {
				MediaPlayerService.player.start();
				service.isPaused = false;
			}
			break;
		}
	}
}
