/*
 * Reloads the collect list from the start on a header pull: the offset goes back to zero, so the
 * fragment's response handler clears the old rows before filling.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

/**下拉刷新*/
class CollectHeaderRefreshListener implements HeaderRefreshListener {

	final CollectListFragment collectFragment;

	CollectHeaderRefreshListener(CollectListFragment fragment) {
		collectFragment = fragment;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		collectFragment.offset = 0;
		collectFragment.requestData();
	}
}
