/*
 * Scrolls the play-info subtitle text in step with playback. Message 1 divides the text's overflow
 * height (content height minus scroll view height) by the saved audio length in seconds to get a
 * per-second step and starts the loop. Each message 0 then moves scrolledY down by that step and
 * queues the next one a second later.
 */
package com.calnorio.calnorio.fragment;

import android.os.Handler;
import android.os.Message;

import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;

class AutoScrollHandler extends Handler {
	final PlayInfoFragment owner;

	AutoScrollHandler(PlayInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int h = this.owner.contentView.getHeight() - owner.scrollView.getHeight();

		if (msg.what == 1) {
			// 读取保存的正在播放的音频长度
			int audioLenght = SharedPrefs
					.getInt(AppConstants.playAudioLengthKey);

			if (h > 0 && audioLenght > 0) {
				// 自动滚动
				this.owner.scrollStep = h / (audioLenght / 1000);
				this.owner.handler.sendEmptyMessageDelayed(0, 1000);
			}
		} else if (msg.what == 0) {
			this.owner.scrolledY += this.owner.scrollStep;
			this.owner.scrollView.smoothScrollTo(0, this.owner.scrolledY);

			if (this.owner.scrollStep < h) {
				this.owner.handler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}
}
