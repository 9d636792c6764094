// Stand-in for the QQ SDK's Tencent: no QQ account is signed in, login reports a cancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		// The listener runs before login returns; with the QQ SDK it runs later, after the QQ
		// login screen hands its result back to the activity.
		listener.onCancel();
		return 0;
	}
}
