/*
 * Loads the next page of a ranking list on a footer pull, with the shown item count as the offset.
 * listType 0 selects the haop list and any other value the changx list. rankType 0 calls the
 * GetYue request, and any other value calls the GetAll one.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class RankFooterRefreshListener implements FooterRefreshListener {
	final RankActivity activity;

	RankFooterRefreshListener(RankActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView argView) {
		if (this.activity.listType == 0) {
			// The haop list stops at 50 items. Past that, no request is made and both refresh
			// indicators are closed so the spinner does not stay on screen.
			if (this.activity.haopAdapter.getList().size() < 50) {
				if (this.activity.rankType == 0) {
					this.activity.pageIndex = this.activity.haopAdapter.getList().size();
					new BookApi(this.activity).GetYueHaop(this.activity,
							this.activity.pageSize, this.activity.pageIndex);
				} else {
					this.activity.pageIndex = this.activity.haopAdapter.getList().size();
					new BookApi(this.activity).GetAllHaop(this.activity,
							this.activity.pageSize, this.activity.pageIndex);
				}
			} else {
				this.activity.pullToRefreshView.onFooterRefreshComplete();
				this.activity.pullToRefreshView.onHeaderRefreshComplete();
			}
		} else if (this.activity.rankType == 0) {
			this.activity.pageIndex = this.activity.changxAdapter.getList().size();
			new BookApi(this.activity).GetYueChangX(this.activity,
					this.activity.pageSize, this.activity.pageIndex);
		} else {//全部
			this.activity.pageIndex = this.activity.changxAdapter.getList().size();
			new BookApi(this.activity).GetAllChangX(this.activity,
					this.activity.pageSize, this.activity.pageIndex);
		}
	}
}
