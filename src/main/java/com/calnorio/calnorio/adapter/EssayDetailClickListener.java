/*
 * Opens the essay detail screen for the comment at a bound position, sending its target's id under
 * the key id; CommentAdapter2 uses it for both essay and audio targets.
 */
package com.calnorio.calnorio.adapter;

import android.os.Bundle;
import android.view.View;

import com.calnorio.calnorio.activity.EssayDetailActivity;

class EssayDetailClickListener implements View.OnClickListener{
	final CommentAdapter2 owner;
	final int position;
	EssayDetailClickListener(CommentAdapter2 owner, int position){
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View location) {
		Bundle bundle = new Bundle();
		bundle.putInt("id",owner.items.get(position).comment.target_data.id);
		owner.activity.startIntent(EssayDetailActivity.class, bundle);
	}
}
