/*
 * Opens the comment screen for the person shown on the detail screen when a user id is cached,
 * otherwise sends the user to the login screen.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;

class FindAllCommitClickListener implements View.OnClickListener {
	final FindAllDetailActivity activity;

	FindAllCommitClickListener(FindAllDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A stored user id is taken as being logged in.
		if (!SharedPrefs.isEmpty(AppConstants.userIdKey)) {
			Bundle bundle = new Bundle();
			// The title is the shown author's name, so author must already be loaded; the id comes
			// from authorId.
			bundle.putString("title", activity.author.name);
			bundle.putInt("id", activity.authorId);
			// menuType picks the type sent to CommitActivity: author gives authors, zhubo gives
			// recorders, chup gives publishers; any other value starts nothing.
			switch (activity.menuType) {
				case author:{
					bundle.putString("type", "authors");
					Intent intent = new Intent(activity, CommitActivity.class);
					intent.putExtras(bundle);
					activity.startActivity(intent);
					break;
				}
				case zhubo:{
					bundle.putString("type", "recorders");
					Intent intent = new Intent(activity, CommitActivity.class);
					intent.putExtras(bundle);
					activity.startActivity(intent);
					break;
				}
				case chup:{
					bundle.putString("type", "publishers");
					Intent intent = new Intent(activity, CommitActivity.class);
					intent.putExtras(bundle);
					activity.startActivity(intent);
					break;
				}
			}
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}
}
