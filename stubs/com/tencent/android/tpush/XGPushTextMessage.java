// Stand-in for XG push's XGPushTextMessage (a pass-through message).
package com.tencent.android.tpush;

public class XGPushTextMessage {
	private final String customContent;

	XGPushTextMessage(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
