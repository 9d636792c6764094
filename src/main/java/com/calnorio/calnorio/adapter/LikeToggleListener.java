/*
 * Like-icon click handler that picks the request from the item's current liked flag:
 * AddDisLikeCommit for a liked comment, AddLikeCommit otherwise. The item changes only once a
 * response reports "ok".
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.View;

import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.Comments;

class LikeToggleListener implements View.OnClickListener
{
	final CommentAdapter adapter;
	final Comments comments;

	LikeToggleListener(CommentAdapter commentadapter, Comments item)
	{
		this.adapter = commentadapter;
		this.comments = item;
	}

	@Override
	public void onClick(View v)
	{
		if (comments.liked)
		{
			(new ContentApi((Activity) adapter.context3)).AddDisLikeCommit(new UnlikeResponseListener(this),
					comments.id);
		}
		else
		{
			(new ContentApi((Activity) adapter.context3)).AddLikeCommit(new LikeResponseListener(this), comments.id);
		}
	}

}
