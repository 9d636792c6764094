// Stand-in for XG push's XGPushClickedResult (a notification clicked or cleared).
package com.tencent.android.tpush;

/**
 * Holds only the custom content and action type, unlike XG push's class, which also gives the
 * message id, title and content.
 */
public class XGPushClickedResult {
	public static final int NOTIFACTION_CLICKED_TYPE = 0;
	public static final int NOTIFACTION_DELETED_TYPE = 2;
	private final String customContent;
	private final int actionType;

	XGPushClickedResult(String customContent, int actionType) {
		this.customContent = customContent;
		this.actionType = actionType;
	}

	public String getCustomContent() {
		return customContent;
	}

	public int getActionType() {
		return actionType;
	}
}
