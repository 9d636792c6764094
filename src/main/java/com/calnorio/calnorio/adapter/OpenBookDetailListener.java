/*
 * Click handler for a "book" comment label. It starts NewBookDetailActivity from the adapter's
 * context3, with target_data.id passed under the "id" extra.
 */
package com.calnorio.calnorio.adapter;

import android.content.Intent;
import android.view.View;

import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.bean.Comments;

class OpenBookDetailListener implements View.OnClickListener
{
	final CommentAdapter adapter;
	final Comments comments;
	OpenBookDetailListener(CommentAdapter commentadapter, Comments comment)
	{
		this.adapter = commentadapter;
		this.comments = comment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.context3, NewBookDetailActivity.class);
		intent.putExtra("id", comments.target_data.id);
		adapter.context3.startActivity(intent);
	}
	 
}
