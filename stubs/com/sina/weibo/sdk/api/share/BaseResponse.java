// Stand-in for the Weibo SDK's BaseResponse (the Weibo client's reply to a share).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	/**
	 * Only the code; the SDK's reply also carries errMsg.
	 */
	public int errCode;
}
