/*
 * Reloads the current ranking list from offset 0 on a pull-down refresh. It picks one of four
 * requests by listType (0 for haop, otherwise changx) and rankType (0 for GetYue, otherwise
 * GetAll).
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class RankHeaderRefreshListener implements HeaderRefreshListener {

	final RankActivity activity;

	RankHeaderRefreshListener(final RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting pageIndex first makes each of the four requests below start at the first page.
		this.activity.pageIndex = 0;
		if (this.activity.listType == 0) {
			if (this.activity.rankType == 0) {
				new BookApi(this.activity).GetYueHaop(this.activity,
						this.activity.pageSize, this.activity.pageIndex);
			} else {
				new BookApi(this.activity).GetAllHaop(this.activity,
						this.activity.pageSize, this.activity.pageIndex);
			}
		} else {
			if (this.activity.rankType == 0) {
				new BookApi(this.activity).GetYueChangX(this.activity,
						this.activity.pageSize, this.activity.pageIndex);
			} else {
				new BookApi(this.activity).GetAllChangX(this.activity,
						this.activity.pageSize, this.activity.pageIndex);
			}
		}
	}

}
