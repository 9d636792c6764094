/*
 * Volley callback for a like request. When the parsed status is "ok" it marks the shared Comments
 * item as liked, adds one to likes_count and redraws the list; any other status leaves the item
 * unchanged.
 */
package com.calnorio.calnorio.adapter;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.SucessApbbean;

class LikeResponseListener implements Response.Listener<String>
{
	final LikeToggleListener likeToggle;

	LikeResponseListener(LikeToggleListener likeToggleListener)
	{
		this.likeToggle = likeToggleListener;
	}

	@Override
	public void onResponse(String unlike)
	{
		SucessApbbean result = JSON.parseObject(unlike, SucessApbbean.class);
		if (result.status.equals("ok"))
		{

			likeToggle.comments.liked = true;
			likeToggle.comments.likes_count++;
			likeToggle.adapter.notifyDataSetChanged();
		}
	}

}
