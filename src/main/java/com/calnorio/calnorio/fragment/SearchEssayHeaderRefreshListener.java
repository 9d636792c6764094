/*
 * Header pull for essay search. It repeats the current query through getDatas with the stored
 * keyword and count listener, starting from the first result.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.PullToRefreshView;

class SearchEssayHeaderRefreshListener implements
		com.calnorio.calnorio.view.HeaderRefreshListener {
	final SearchEssayFragment owner;

	SearchEssayHeaderRefreshListener(SearchEssayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting offset makes the response replace the list instead of appending to it.
		owner.offset = 0;
		owner.getDatas(owner.keyword, owner.countListener);
	}
}
