/*
 * Reads the device's Android ID and checks a phone number against an 11-digit pattern.
 */
package com.calnorio.calnorio.util;

import android.app.Activity;
import android.provider.Settings;

public class DeviceUtils {

	public String getAndroidID(Activity activity) {
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 是否为手机号: 11 digits starting with 1.
	 */
	public boolean ifPohone(String phone) {
		// matches needs the whole string to fit, so an extra digit or a space makes it fail.
		return phone.matches("1[3-9]\\d{9}");
	}
}
