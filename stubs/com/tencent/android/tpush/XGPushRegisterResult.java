// Stand-in for XG push's XGPushRegisterResult (a registration's device token).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
	private final String deviceId;

	XGPushRegisterResult(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
