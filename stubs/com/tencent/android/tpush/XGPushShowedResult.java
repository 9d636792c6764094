// Stand-in for XG push's XGPushShowedResult (a notification shown).
package com.tencent.android.tpush;

public class XGPushShowedResult {
	private final String customContent;

	XGPushShowedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
