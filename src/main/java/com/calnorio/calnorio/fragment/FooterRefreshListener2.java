package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.PullToRefreshView;

class FooterRefreshListener2 implements
		com.calnorio.calnorio.view.FooterRefreshListener {
	final SearchEssayFragment owner;

	FooterRefreshListener2(SearchEssayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Reuses the current offset, so the next page follows the loaded items.
		owner.getDatas(owner.keyword, owner.countListener);
	}
}
