/*
 * Loads the next page of the column's essays when the list is pulled up.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class EssayLanMuFooterRefreshListener implements FooterRefreshListener {
	final EssayLanMuDetailActivity activity;

	EssayLanMuFooterRefreshListener(EssayLanMuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Column id, page size, offset and sort order are read from the activity at call time, and
		// the offset is used as it stands.
		EssayApi.getInstance(activity).GetLanmuEssay(activity,
				activity.columnId, activity.pageSize, activity.offset,
				activity.sortType);
	}
}
