/*
 * Footer pull for book search. It passes the fragment's own stored keyword and count listener back
 * to getDatas, so the same query runs again.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.PullToRefreshView;

class SearchBooksFooterRefreshListener implements
		com.calnorio.calnorio.view.FooterRefreshListener {
	final SearchBooksFragment owner;

	SearchBooksFooterRefreshListener(SearchBooksFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Reuses the current offset, so the next page follows the loaded items.
		owner.getDatas(owner.keyword, owner.countListener);
	}
}
