/*
 * Reloads the GetTePriceBook list from the start on a pull-down refresh by resetting page to 0.
 * Footer pulls later set page from the list size.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class TePriceHeaderRefreshListener implements HeaderRefreshListener {
	final TePriceActivity activity;

	TePriceHeaderRefreshListener(final TePriceActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		this.activity.page = 0;
		BookApi.getInstance(this.activity).GetTePriceBook(this.activity,
				this.activity.pageSize, this.activity.page);
	}
}
