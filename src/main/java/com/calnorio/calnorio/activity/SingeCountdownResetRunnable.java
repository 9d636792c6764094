/*
 * Runs on the UI thread when the countdown ends, restoring the code button's label and letting it
 * take clicks again.
 */
package com.calnorio.calnorio.activity;

class SingeCountdownResetRunnable implements Runnable {
	final SingeCountdownThread thread;

	SingeCountdownResetRunnable(SingeCountdownThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		this.thread.activity.getCodeButton.setText("获取验证码");
		this.thread.activity.getCodeButton.setClickable(true);
	}
}
