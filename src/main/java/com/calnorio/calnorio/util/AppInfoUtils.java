/*
 * Reads this app's own version code from the package manager.
 */
package com.calnorio.calnorio.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtils {

	/**
	 * 0 when the package is not found.
	 */
	public static int getVersionCode(Context context) {
		try {
			// Flag 0 asks for no extra package details, and only versionCode is read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
