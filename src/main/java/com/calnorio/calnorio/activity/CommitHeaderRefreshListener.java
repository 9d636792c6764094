/*
 * Reloads the comment list from the start by resetting the cursor to "0" and requesting the first
 * page for the same type and intent id.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class CommitHeaderRefreshListener implements HeaderRefreshListener {
	final CommitActivity activity;

	CommitHeaderRefreshListener(final CommitActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		this.activity.mode = 0;
		this.activity.lastId = "0";
		// The launching intent must carry extras, since getExtras() returns null otherwise.
		ContentApi.getInstance(this.activity).GetAllCommit(this.activity, this.activity.type,
				this.activity.getIntent().getExtras().getInt("id"),
				this.activity.pageSize, this.activity.lastId);
	}
}
