// Stand-in for the Weibo SDK's SsoHandler: no Weibo account is signed in, authorize reports a cancel.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(WeiboAuthListener listener) {
		listener.onCancel();
	}

	/**
	 * Does nothing here; the SDK completes the sign-in from this result.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
