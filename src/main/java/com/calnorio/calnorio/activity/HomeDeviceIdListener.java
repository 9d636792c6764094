/*
 * Stores the device_id returned after device registration in SharedPrefs under
 * AppConstants.deviceIdKey, using optString so that a missing key does not throw; a body that is
 * not valid JSON only prints a stack trace.
 */
package com.calnorio.calnorio.activity;

import com.android.volley.Response.Listener;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDeviceIdListener implements Listener<String> {
	
	final HomeDeviceTokenCallback callback;

	public HomeDeviceIdListener(HomeDeviceTokenCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String deviceId = jsonObject.optString("device_id");
			//保存device_id
			SharedPrefs.setCache(AppConstants.deviceIdKey, deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
