/*
 * Reloads MyCommintActivity's messages from the start on pull-down. It passes a null cursor
 * instead of next_cursor, with the same count argument 20 that the footer listener uses.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class CommentHeaderRefreshListener implements HeaderRefreshListener {
    final MyCommintActivity activity;

    CommentHeaderRefreshListener(MyCommintActivity myCommintActivity) {
        this.activity = myCommintActivity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        this.activity.GetUserEmail(null, 20);
    }
}
