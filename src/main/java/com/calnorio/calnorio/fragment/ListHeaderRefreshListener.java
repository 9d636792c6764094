package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.PullToRefreshView;

class ListHeaderRefreshListener implements
		com.calnorio.calnorio.view.HeaderRefreshListener {
	final BookBuyRecordFragment owner;

	ListHeaderRefreshListener(BookBuyRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pages here start at 1, not 0; reloading from page 1 restarts the list.
		owner.page = 1;
		owner.loadBuyRecords();
	}
}
