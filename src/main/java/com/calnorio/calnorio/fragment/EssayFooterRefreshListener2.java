/*
 * Handles the pull-up footer gesture for EssayListFragment2 by at once telling the fragment's
 * refresh view that loading is done, without fetching more data.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class EssayFooterRefreshListener2 implements FooterRefreshListener {
	final EssayListFragment2 outer;

	EssayFooterRefreshListener2(EssayListFragment2 outer) {
		this.outer = outer;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		outer.refreshView.onFooterRefreshComplete();
	}
}
