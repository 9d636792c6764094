package com.calnorio.calnorio.activity;

class SingeCountdownThread extends Thread {
	final SingeActivity activity;

	SingeCountdownThread(SingeActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void run() {
		// Below zero, the reset runnable is posted to the UI thread once and the countdown ends.
		while (true) {
			this.activity.seconds--;

			if (this.activity.seconds < 0) {
				this.activity.activity.runOnUiThread(new SingeCountdownResetRunnable(this));
				break;
			} else {
				this.activity.handler.sendEmptyMessage(this.activity.seconds);
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
