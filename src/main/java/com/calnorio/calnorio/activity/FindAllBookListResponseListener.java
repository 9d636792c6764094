/*
 * Handles a page of books for the detail screen: stops both refresh spinners, clears the list on a
 * fresh load, passes the books to the adapter and moves the offset on.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.AllBookAppbean;

class FindAllBookListResponseListener implements com.android.volley.Response.Listener<String> {
	final FindAllDetailActivity activity;
	final boolean refresh;

	FindAllBookListResponseListener(FindAllDetailActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(String response) {
		activity.refreshView.onFooterRefreshComplete();
		activity.refreshView.onHeaderRefreshComplete();
		AllBookAppbean appbean = JSON.parseObject(response, AllBookAppbean.class);
		// refresh false means start over: offset back to 0 and the adapter's rows removed.
		if (!refresh) {
			activity.offset = 0;
			activity.bookAdapter.getList().clear();
		}
		// Advanced by pageSize on every reply; for pageSize 20, a fresh load ends at 20 and one
		// more page at 40.
		activity.offset += activity.pageSize;
		// Nothing is handed to the adapter when books is null or empty.
		if (appbean.books != null && appbean.books.size() > 0) {
			activity.bookAdapter.setList(appbean.books);
		}
		activity.bookAdapter.notifyDataSetChanged();
		
		activity.loadingDialog7.dismiss();
	}
}
