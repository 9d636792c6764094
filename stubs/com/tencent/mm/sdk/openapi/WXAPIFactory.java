// Stand-in for the WeChat SDK's WXAPIFactory: no WeChat client is installed, nothing is sent or shared and no reply comes.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean sendReq(BaseReq req) {
				return false;
			}

			// The handler is never called, whereas the WeChat SDK calls onResp when the intent
			// carries a reply from WeChat.
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}
		};
	}
}
