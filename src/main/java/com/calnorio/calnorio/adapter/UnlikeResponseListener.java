/*
 * Volley callback for an unlike request. When the status is "ok" it clears the item's liked flag,
 * subtracts one from likes_count and redraws the list; any other status leaves the item unchanged.
 */
package com.calnorio.calnorio.adapter;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.SucessApbbean;

class UnlikeResponseListener implements Response.Listener<String>
{
	final LikeToggleListener likeToggle;

	UnlikeResponseListener(LikeToggleListener likeToggleListener)
	{
		this.likeToggle = likeToggleListener;
	}

	@Override
	public void onResponse(String unlike)
	{
		SucessApbbean result = JSON.parseObject(unlike, SucessApbbean.class);
		if (result.status.equals("ok"))
		{

			likeToggle.comments.liked = false;

			likeToggle.comments.likes_count--;
			likeToggle.adapter.notifyDataSetChanged();
		}
	}

}
