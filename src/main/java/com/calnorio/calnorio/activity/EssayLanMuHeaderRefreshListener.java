/*
 * Reloads the column's essays from the first page when the list is pulled down.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class EssayLanMuHeaderRefreshListener implements HeaderRefreshListener {
	final EssayLanMuDetailActivity activity;

	EssayLanMuHeaderRefreshListener(EssayLanMuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting the offset before the request makes it fetch from the start, not after the
		// pages already loaded.
		activity.offset = 0;
		EssayApi.getInstance(activity).GetLanmuEssay(activity,
				activity.columnId, activity.pageSize, activity.offset,
				activity.sortType);
	}
}
