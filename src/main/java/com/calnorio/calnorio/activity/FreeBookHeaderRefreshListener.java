/*
 * On pull-down, resets the offset to 0 and requests the first page of free books again, with the
 * same page size and the "type" extra from the activity's intent.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

/** 免费精彩下拉刷新 **/
class FreeBookHeaderRefreshListener implements HeaderRefreshListener{

	final FreeBookActivity activity;

	FreeBookHeaderRefreshListener(FreeBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.pageIndex = 0;
		new BookApi(activity).GetFreeNewBook(activity, activity.pageSize, activity.pageIndex, activity.getIntent().getExtras().getString("type"));
	}

}
