/*
 * Serves both ends of WeChat sign-in from one activity: onCreate reads the "action" extra and
 * either sends a SendAuth request or passes the intent to the SDK, and it closes in both cases.
 * When the SDK handles a reply it calls back onResp on this instance, which turns a successful
 * auth response into a broadcast.
 */
package com.calnorio.calnorio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in. Started with action "action_auth" it asks WeChat for an auth code; WeChat's
 * reply starts it again, and a granted code is broadcast as action "wx" with extra "result".
 * Without a reply (no WeChat, or the user refused) nothing is broadcast.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		if ("action_auth".equals(getIntent().getStringExtra("action"))) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			api.sendReq(req);
		} else {
			api.handleIntent(getIntent(), this);
		}
		// Finishes in both branches, so the activity never shows a screen of its own and does no
		// more work after handing off to the SDK.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Other response types and every non-OK error code are dropped silently, so a cancelled or
		// refused sign-in sends no broadcast at all.
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			Intent intent = new Intent("wx");
			// setPackage limits delivery to receivers inside this app's own package.
			intent.setPackage(getPackageName());
			intent.putExtra("result", ((SendAuth.Resp) resp).code);
			sendBroadcast(intent);
		}
	}
}
