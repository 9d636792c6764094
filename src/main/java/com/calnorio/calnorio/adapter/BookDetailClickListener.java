/*
 * Opens the book detail screen for the comment at a bound position, passing the comment target's
 * id under the key id; owner.items is read with that position at click time.
 */
package com.calnorio.calnorio.adapter;

import android.os.Bundle;
import android.view.View;

import com.calnorio.calnorio.activity.NewBookDetailActivity;

class BookDetailClickListener implements View.OnClickListener{
	final CommentAdapter2 owner;
	final int position;
	BookDetailClickListener(CommentAdapter2 owner, int position){
		this.owner = owner;
		this.position = position;
	}
	  
	@Override
	public void onClick(View location) { 
		Bundle bundle = new Bundle();
		bundle.putInt("id", owner.items.get(position).comment.target_data.id);
		owner.activity.startIntent(NewBookDetailActivity.class, bundle);
	}
}
