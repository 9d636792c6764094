/*
 * On pull-down, resets the page offset to 0 and reloads by menu type, using jingdbook for books
 * and jingdessay for essays; any other type only completes the header refresh, so its indicator
 * does not stay open.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class HotHeaderRefreshListener implements HeaderRefreshListener {
	
	final HotActivity activity;

	HotHeaderRefreshListener(HotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.pageIndex = 0;
		if (activity.menuType == IntentActivity.jingdbook) {
			activity.loadJinDBook();
		}else if (activity.menuType == IntentActivity.jingdessay) {
			activity.loadJinDEssay();
		}else {
			activity.refreshView.onHeaderRefreshComplete();
		}
	}
	
}
