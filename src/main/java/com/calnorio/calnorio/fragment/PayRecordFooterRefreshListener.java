/*
 * Handles a pull-up on the payment record list by moving PayRecordFragment to its next page and
 * requesting it; onResponse then appends those rows.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class PayRecordFooterRefreshListener implements FooterRefreshListener {
	final PayRecordFragment owner;

	PayRecordFooterRefreshListener(PayRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		owner.page++;
		owner.loadPage();
	}
}
