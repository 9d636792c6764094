/*
 * Pull-up loads more of the book list on tab 0 or the essay list on tab 1, passing true to the
 * loader; any other tab loads nothing.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class FindAllFooterRefreshListener implements FooterRefreshListener {
	final FindAllDetailActivity activity;

	FindAllFooterRefreshListener(FindAllDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
			if (activity.currentTab == 0) {
				activity.loadBookList(true);
			} else if (activity.currentTab == 1){
				activity.loadEssayList(true);
			}
		
	}
}
