/*
 * Sends an unlike request for the bound comment's id through ContentApi when the like image is
 * tapped; DislikeResponseListener removes the comment once the server reports success.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;

import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.ZanAppbean;

class LikeClickListener implements View.OnClickListener{
	final CommentAdapter2 owner;
	final ZanAppbean appbean;
	LikeClickListener(CommentAdapter2 owner, ZanAppbean appbean){
		this.owner = owner;
		this.appbean = appbean;
	}
	@Override
	public void onClick(View v) {
		new ContentApi(owner.activity).AddDisLikeCommit(new DislikeResponseListener(this), appbean.comment.id);
		
	}
}
