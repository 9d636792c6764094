/*
 * Loads the next page of free books on pull-up, passing the page size, an offset and the launching
 * intent's "type" extra.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

/**免费精彩书刷新 **/
class FreeBookFooterRefreshListener implements FooterRefreshListener{

	final FreeBookActivity activity;

	FreeBookFooterRefreshListener(FreeBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The offset equals the items already shown: with 20 listed, the next request starts at
		// 20.
		activity.pageIndex =  activity.bookAdapter.getList().size();
		new BookApi(activity).GetFreeNewBook(activity, activity.pageSize, activity.pageIndex, activity.getIntent().getExtras().getString("type"));
	}

}
