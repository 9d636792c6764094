/*
 * On pull-up, requests the next page of the current category's books, using the number of books
 * already listed as the offset. The sort follows sortMode: "new" gets the default order, and
 * anything else gets the score sort.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.params.BookParams;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class LingYFooterRefreshListener implements FooterRefreshListener{

	final LingYdetailActivity activity;

	LingYFooterRefreshListener(LingYdetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With 20 books listed, the next page starts at offset 20.
		activity.pageOffset = activity.bookAdapter.getList().size();
		//综合排序
		if("new".equals(activity.sortMode)){
			// The page size is sent as a string.
			BookApi.getInstance(activity).GetBookAll(activity, BookParams.getInstance().getBookList(activity.category.id, ""+activity.pageSize, activity.pageOffset));
		}else{
			//评分排序
			BookApi.getInstance(activity).GetBookAll(activity, BookParams.getInstance().getBookList(activity.category.id, ""+activity.pageSize, activity.pageOffset,"score "));
		}
	}
}
