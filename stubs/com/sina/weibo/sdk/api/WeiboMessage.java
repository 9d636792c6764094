// Stand-in for the Weibo SDK's WeiboMessage (single-object Weibo share).
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	/**
	 * Typed TextObject here; the SDK's field takes any media object.
	 */
	public TextObject mediaObject;
}
