// Stand-in for the WeChat SDK's WXMusicObject (shared music: page URL and audio URL).
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
	public String musicUrl;
	public String musicDataUrl;
}
