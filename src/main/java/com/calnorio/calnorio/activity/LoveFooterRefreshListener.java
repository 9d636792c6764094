/*
 * Loads more wish-list entries when the list is pulled up.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class LoveFooterRefreshListener implements FooterRefreshListener {
    final MyLoveActivity activity;

    LoveFooterRefreshListener(MyLoveActivity myLoveActivity) {
        this.activity = myLoveActivity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
        // The offset is the number of entries already shown. For example, 20 loaded entries
        // request the next pageSize entries starting at 20, for the user id stored in SharedPrefs.
        this.activity.pageIndex = this.activity.adapter.getList().size();
        new ContentApi(this.activity).GetMyLove(this.activity, SharedPrefs.getInt(AppConstants.userIdKey), this.activity.pageSize, this.activity.pageIndex);
    }
}
