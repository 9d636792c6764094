// Stand-in for XG push's XGPushManager: no push service is reached, registerPush reports a failure (not registered).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		// The callback runs before registerPush returns, whereas the XG SDK calls back later, once
		// its service answers.
		callback.onFail(null, -1, "no push service");
	}
}
