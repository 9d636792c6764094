/*
 * On pull-up, sets the page offset to the adapter's item count and reloads by menu type: jingdbook
 * loads books, jingdessay loads essays, and any other type just ends the footer refresh.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class HotFooterRefreshListener implements FooterRefreshListener {
	
	final HotActivity activity;

	HotFooterRefreshListener(HotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		activity.pageIndex = activity.categoryAdapter.getCount();
		if (activity.menuType == IntentActivity.jingdbook) {
			activity.loadJinDBook();
		}else if (activity.menuType == IntentActivity.jingdessay) {
			activity.loadJinDEssay();
		}else {
			activity.refreshView.onFooterRefreshComplete();
		}
	}
	
}
