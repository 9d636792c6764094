/*
 * Reloads every section of FindFragment when its header is pulled, by calling getHttpData to
 * resend all five data requests.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class FindHeaderRefreshListener implements HeaderRefreshListener {
	final FindFragment outer;

	FindHeaderRefreshListener(FindFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		outer.getHttpData();
	}
}
