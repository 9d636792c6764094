// Stand-in for the WeChat SDK's BaseResp (the WeChat client's reply).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public static class ErrCode {
		/**
		 * The WeChat SDK's ErrCode also defines negative failure codes such as ERR_USER_CANCEL,
		 * which this stub lacks.
		 */
		public static final int ERR_OK = 0;
	}
}
