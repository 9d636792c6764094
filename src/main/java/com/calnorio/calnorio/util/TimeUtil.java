/*
 * Formats a count of seconds as clock text or as minutes-and-seconds text.
 */
package com.calnorio.calnorio.util;

public class TimeUtil {

	/**
	 * Seconds as mm:ss, or hh:mm:ss from one hour on.
	 */
	public static String secToTime(int seconds) {
		int h = seconds / 3600;
		String ms = String.format("%02d:%02d", seconds % 3600 / 60, seconds % 60);
		// 3725 gives h=1 and "02:05", so "01:02:05"; 125 gives just "02:05".
		return h > 0 ? String.format("%02d:", h) + ms : ms;
	}

	/**
	 * Seconds as text, e.g. 750 gives "12分30秒".
	 */
	public static String secToSec(int seconds) {
		return seconds / 60 + "分" + seconds % 60 + "秒";
	}
}
