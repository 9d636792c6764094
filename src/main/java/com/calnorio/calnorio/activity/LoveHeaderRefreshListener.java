/*
 * Reloads the wish list from the start on pull-down. It resets pageIndex to 0 before requesting
 * pageSize entries for the user id stored in SharedPrefs, so later pull-ups count from this fresh
 * list.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class LoveHeaderRefreshListener implements HeaderRefreshListener {
    final MyLoveActivity activity;

    LoveHeaderRefreshListener(MyLoveActivity myLoveActivity) {
        this.activity = myLoveActivity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        this.activity.pageIndex = 0;
        new ContentApi(this.activity).GetMyLove(this.activity, SharedPrefs.getInt(AppConstants.userIdKey), this.activity.pageSize, this.activity.pageIndex);
    }
}
