/*
 * Loads the next page of book lists when the user pulls up at the footer. The offset is the count
 * of items already shown, so 20 listed items request from offset 20.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class BookDanFooterRefreshListener implements FooterRefreshListener {
	final BookDanActivity activity;

	BookDanFooterRefreshListener(final BookDanActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// pageOffset is shared with the header listener, which resets it to 0.
		this.activity.pageOffset = this.activity.bookAdapter.getList().size();
		BookApi.getInstance(this.activity).GetBookDan(
				this.activity,
				-1, this.activity.pageSize,
				this.activity.pageOffset);
	}
}
