// Stand-in for the Weibo SDK's IWeiboHandler (share reply callback).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
