/*
 * Pull-down restarts paging: offset goes to 0 and the book list on tab 0 or essay list on tab 1
 * loads with false; any other tab loads nothing.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class FindAllHeaderRefreshListener implements HeaderRefreshListener {
	final FindAllDetailActivity activity;

	FindAllHeaderRefreshListener(FindAllDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.offset = 0;
		if (activity.currentTab == 0) {
			activity.loadBookList(false);
		} else if (activity.currentTab == 1) {
			activity.loadEssayList(false);
		}
	}
}
