/*
 * Loads the next page of MyCommintActivity's messages when the list is pulled up, continuing from
 * the cursor returned by the last response.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class CommentFooterRefreshListener implements FooterRefreshListener {
    final MyCommintActivity activity;

    CommentFooterRefreshListener(MyCommintActivity myCommintActivity) {
        this.activity = myCommintActivity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
        // Before the first response arrives, commitInfo is null and the pull does nothing.
        if (this.activity.commitInfo != null) {
            this.activity.GetUserEmail(this.activity.commitInfo.next_cursor, 20);
        }
    }
}
