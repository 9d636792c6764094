/*
 * Handles the server reply to an unlike request: the body is parsed with fastjson, and a status of
 * ok removes the liked comment from the owning adapter and refreshes it.
 */
package com.calnorio.calnorio.adapter;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.SucessApbbean;

class DislikeResponseListener implements Response.Listener<String> {
	final LikeClickListener likeClick;
	DislikeResponseListener(LikeClickListener likeClick){
		this.likeClick = likeClick;
	}
	@Override
	public void onResponse(String result) {
		SucessApbbean sucess = JSON.parseObject(result,SucessApbbean.class);
		// Any other status leaves the list unchanged; the parsed status field must be present.
		if(sucess.status.equals("ok")){   
			likeClick.owner.items.remove(likeClick.appbean);
			likeClick.owner.notifyDataSetChanged();
		}
	}
}
