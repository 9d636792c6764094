/*
 * Loads more comments for the item whose id came in the launching intent. It starts from
 * next_cursor in the last response.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class CommitFooterRefreshListener implements FooterRefreshListener {
	final CommitActivity activity;

	CommitFooterRefreshListener(final CommitActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		this.activity.mode = 0;
		// appbean must already hold a response before the first footer pull, or this read throws.
		this.activity.lastId = this.activity.appbean.next_cursor;
		ContentApi.getInstance(this.activity).GetAllCommit(this.activity, this.activity.type,
				this.activity.getIntent().getExtras().getInt("id"),
				this.activity.pageSize, this.activity.lastId);
	}
}
