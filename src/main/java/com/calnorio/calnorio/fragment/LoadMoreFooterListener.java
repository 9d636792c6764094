/*
 * Requests the next page of buy records on a footer pull by incrementing the owner fragment's page
 * counter and then calling its loadBuyRecords.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class LoadMoreFooterListener implements FooterRefreshListener {
	
	final BookBuyRecordFragment owner;
	
	LoadMoreFooterListener(BookBuyRecordFragment fragment) {
		owner = fragment;
	}
	
	// 底部刷新加载更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		owner.page++;
		owner.loadBuyRecords();
	}
}
