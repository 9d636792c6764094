/*
 * Handles a pull-down on the payment record list by resetting PayRecordFragment to page 1 and
 * reloading, which makes onResponse replace the rows instead of appending.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class PayRecordHeaderRefreshListener implements HeaderRefreshListener {

	final PayRecordFragment owner;

	PayRecordHeaderRefreshListener(PayRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		owner.page = 1;
		owner.loadPage();
	}
}
