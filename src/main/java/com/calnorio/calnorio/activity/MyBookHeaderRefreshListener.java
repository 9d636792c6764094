/*
 * Restarts MyBookActivity's book list on pull-down. It resets nextCursor to 0 before loadMyBook,
 * which the footer listener calls without any reset.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class MyBookHeaderRefreshListener implements HeaderRefreshListener {
    final MyBookActivity activity;

    MyBookHeaderRefreshListener(MyBookActivity myBookActivity) {
        this.activity = myBookActivity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        this.activity.nextCursor = 0;
        this.activity.loadMyBook();
    }
}
