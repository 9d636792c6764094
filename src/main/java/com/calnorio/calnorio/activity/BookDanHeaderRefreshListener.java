/*
 * Reloads the book lists from the start on a pull-down refresh by resetting the shared offset to 0
 * before requesting the first page.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class BookDanHeaderRefreshListener implements HeaderRefreshListener {
	final BookDanActivity activity;

	BookDanHeaderRefreshListener(final BookDanActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Footer refreshes later overwrite this offset with the list size.
		this.activity.pageOffset = 0;
		BookApi.getInstance(this.activity).GetBookDan(this.activity,
				-1, this.activity.pageSize,
				this.activity.pageOffset);
	}
}
