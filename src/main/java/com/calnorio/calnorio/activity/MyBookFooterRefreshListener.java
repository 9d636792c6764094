/*
 * Loads more of MyBookActivity's books on pull-up. It leaves nextCursor unchanged, so the request
 * uses whatever cursor the activity currently holds.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class MyBookFooterRefreshListener implements FooterRefreshListener {
    final MyBookActivity activity;

    MyBookFooterRefreshListener(MyBookActivity myBookActivity) {
        this.activity = myBookActivity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
        this.activity.loadMyBook();
    }
}
