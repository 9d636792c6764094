/*
 * Handles a page of books for the detail screen: ends both refresh spinners, resets paging on a
 * fresh load, hands the books to the adapter and advances the offset.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.AllBookAppbean;

class FindAllBookListPagedResponseListener implements com.android.volley.Response.Listener<String> {
	final FindAllDetailActivity activity;
	final boolean refresh;

	FindAllBookListPagedResponseListener(FindAllDetailActivity activity,
			boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(String response) {
		activity.refreshView.onFooterRefreshComplete();
		activity.refreshView.onHeaderRefreshComplete();
		AllBookAppbean appbean = JSON.parseObject(response,
				AllBookAppbean.class);
		// A false refresh flag marks a fresh load: the offset restarts at 0 and old rows are
		// cleared.
		if (!refresh) {
			activity.offset = 0;
			activity.bookAdapter.getList().clear();
		}
		// The offset grows even for an empty page; with pageSize 10 a fresh load leaves it at 10,
		// the next page at 20.
		activity.offset += activity.pageSize;
		// An empty or missing books list leaves the adapter's list untouched.
		if (appbean.books != null && appbean.books.size() > 0) {
			activity.bookAdapter.setList(appbean.books);
		}
		activity.bookAdapter.notifyDataSetChanged();
		activity.loadingDialog7.dismiss();
	}
}
