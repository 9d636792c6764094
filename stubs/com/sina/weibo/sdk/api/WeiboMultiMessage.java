// Stand-in for the Weibo SDK's WeiboMultiMessage (multi-object Weibo share).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	/**
	 * Only the text part; the SDK's message also holds image and media objects.
	 */
	public TextObject textObject;
}
