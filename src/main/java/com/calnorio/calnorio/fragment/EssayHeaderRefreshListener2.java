/*
 * Handles the pull-down header gesture for EssayListFragment2 by at once marking the header
 * refresh as done, so nothing is reloaded.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class EssayHeaderRefreshListener2 implements HeaderRefreshListener {
	final EssayListFragment2 outer;

	EssayHeaderRefreshListener2(EssayListFragment2 outer) {
		this.outer = outer;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		outer.refreshView.onHeaderRefreshComplete();
	}
}
