/*
 * Wraps the app-wide SharedPreferences held by JustApp. Typed getters fall back to empty, false or
 * zero defaults, and setters commit each write synchronously. clearCache wipes everything except
 * the device id and the first-run flag.
 */
package com.calnorio.calnorio.util;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.calnorio.calnorio.JustApp;

public class SharedPrefs {

	public static void clearCache() {
		SharedPreferences preferences = JustApp.getInstance().preferences;
		// These two values are read before the clear so they can be written back after it.
		String device_id = preferences.getString("device_id", "");
		boolean isfirst = getBoolean(AppConstants.isFirstKey);
		Editor edit = preferences.edit();
		edit.clear();
		edit.commit();
		setCache(AppConstants.deviceIdKey, device_id);
		setCache(AppConstants.isFirstKey, isfirst);
	}

	public static void setCache(String key, Object value) {
		Editor editor = JustApp.getInstance().preferences.edit();
		// Any other value type, including null, writes nothing, though commit still runs.
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		}
		editor.commit();
	}

	public static boolean ifHaveShare(String key) {
		return JustApp.getInstance().preferences.contains(key);
	}

	public static String getString(String key) {
		return JustApp.getInstance().preferences.getString(key, "");
	}

	public static boolean getBoolean(String key) {
		return JustApp.getInstance().preferences.getBoolean(key, false);
	}

	public static int getInt(String key) {
		return JustApp.getInstance().preferences.getInt(key, 0);
	}

	public static long getLong(String currentDevicePkName) {
		return JustApp.getInstance().preferences.getLong(currentDevicePkName, 0);
	}

	public static float getFloat(String key) {
		return JustApp.getInstance().preferences.getFloat(key, 0);
	}

	/**
	 * Returns true when the key was never stored, which the getters' defaults would otherwise
	 * hide.
	 */
	public static boolean isEmpty(String key) {
		return !JustApp.getInstance().preferences.contains(key);
	}
}
