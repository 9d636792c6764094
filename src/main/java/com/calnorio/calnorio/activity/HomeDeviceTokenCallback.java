/*
 * Callback for the push registration: on success the returned data is cached as "device_token",
 * then sent with the activity's device UUID to UserApi, whose reply HomeDeviceIdListener stores;
 * failures are ignored.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.util.SharedPrefs;
import com.tencent.android.tpush.XGIOperateCallback;

class HomeDeviceTokenCallback implements XGIOperateCallback {
	
	final HomeFragmentActivity activity;

	HomeDeviceTokenCallback(HomeFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, int flag) {
		try {
			SharedPrefs.setCache("device_token", data+"");
			String device_token = SharedPrefs.getString("device_token");
			String uuid = activity.getDeviceUuid();
			if (!"".equals(device_token)) {
				UserApi.getInstance(activity).SetDeviceIdConfing(new HomeDeviceIdListener(this), uuid, device_token);
			}
		} catch (Exception e) {
			// Any exception raised here, from caching or from the request, is printed and
			// swallowed.
			e.printStackTrace();
		}
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		
	}
}
