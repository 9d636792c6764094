package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.params.BookParams;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class LingYHeaderRefreshListener implements HeaderRefreshListener{

	final LingYdetailActivity activity;

	LingYHeaderRefreshListener(LingYdetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Offset 0 reloads the first page, keeping the sort chosen by sortMode: "new" for the
		// default order, anything else for score.
		activity.pageOffset = 0;
		//综合排序
		if("new".equals(activity.sortMode)){
			BookApi.getInstance(activity).GetBookAll(activity, BookParams.getInstance().getBookList(activity.category.id, ""+activity.pageSize, activity.pageOffset));
		}else{
			//评分排序
			BookApi.getInstance(activity).GetBookAll(activity, BookParams.getInstance().getBookList(activity.category.id, ""+activity.pageSize, activity.pageOffset, "score "));
		}
	}
}
