/*
 * Click handler for an "essay" comment label that opens EssayDetailActivity, the same screen the
 * audio label opens. The comment target's id is passed under the "id" extra.
 */
package com.calnorio.calnorio.adapter;

import android.content.Intent;
import android.view.View;

import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.bean.Comments;

class OpenEssayDetailListener implements View.OnClickListener
{
	final CommentAdapter adapter;
	final Comments comments;
	OpenEssayDetailListener(CommentAdapter commentadapter, Comments comment)
	{
		this.adapter = commentadapter;
		this.comments = comment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context3, EssayDetailActivity.class);
		intent.putExtra("id", comments.target_data.id);
		adapter.context3.startActivity(intent);

	}
}
