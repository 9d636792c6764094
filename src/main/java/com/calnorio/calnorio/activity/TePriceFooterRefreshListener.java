/*
 * Loads the next page of GetTePriceBook results on a footer pull. The page value is the count of
 * books already listed, so 20 shown books request from 20.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class TePriceFooterRefreshListener implements FooterRefreshListener {
	final TePriceActivity activity;

	TePriceFooterRefreshListener(final TePriceActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		this.activity.page = this.activity.bookAdapter.getList().size();
		BookApi.getInstance(this.activity).GetTePriceBook(this.activity,
				this.activity.pageSize, this.activity.page);

	}
}
