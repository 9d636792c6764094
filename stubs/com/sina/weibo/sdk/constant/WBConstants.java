// Stand-in for the Weibo SDK's WBConstants (share reply codes).
package com.sina.weibo.sdk.constant;

public class WBConstants {
	/**
	 * ERR_FAIL is absent here.
	 */
	public static class ErrorCode {
		public static final int ERR_OK = 0;
		public static final int ERR_CANCEL = 1;
	}
}
