/*
 * Applies a page of books to the detail screen: ends both refresh spinners, empties the list on a
 * fresh load, gives the books to the adapter and steps the offset.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.AllBookAppbean;

class FindAllBookListRetryResponseListener implements com.android.volley.Response.Listener<String> {
	final FindAllDetailActivity activity;
	final boolean refresh;

	FindAllBookListRetryResponseListener(FindAllDetailActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(String response) {
		activity.refreshView.onFooterRefreshComplete();
		activity.refreshView.onHeaderRefreshComplete();
		AllBookAppbean appbean = JSON.parseObject(response, AllBookAppbean.class);
		// When refresh is false the page replaces everything: offset reset to 0 and the adapter
		// list cleared.
		if (!refresh) {
			activity.offset = 0;
			activity.bookAdapter.getList().clear();
		}
		// Stepped by pageSize even if no books came back; pageSize 15 gives 15 after a fresh load,
		// then 30.
		activity.offset += activity.pageSize;
		// A null or empty books list skips the adapter update.
		if (appbean.books != null && appbean.books.size() > 0) {
			activity.bookAdapter.setList(appbean.books);
		}
		activity.bookAdapter.notifyDataSetChanged();
		activity.loadingDialog7.dismiss();
	}
}
