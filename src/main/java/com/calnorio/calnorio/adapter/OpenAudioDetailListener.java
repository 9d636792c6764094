/*
 * Click handler for an "audio" comment label. It starts EssayDetailActivity from the adapter's
 * context3 and passes the comment target's id as the "id" extra.
 */
package com.calnorio.calnorio.adapter;

import android.content.Intent;
import android.view.View;

import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.bean.Comments;

class OpenAudioDetailListener implements View.OnClickListener
{
	final CommentAdapter adapter;
	final Comments comments;

	OpenAudioDetailListener(CommentAdapter commentadapter, Comments item)
	{
		this.adapter = commentadapter;
		this.comments = item;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context3, EssayDetailActivity.class);
		intent.putExtra("id", comments.target_data.id);
		// Starts the activity from the adapter's context, which is not its own view, so that
		// context must be able to launch activities.
		adapter.context3.startActivity(intent);
	}
}
