/*
 * Handles every message response for MyCommintActivity, whether a pull-down or a pull-up started
 * it.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.CommitAppbean;

class CommentsCallback implements Response.Listener<String> {
    final MyCommintActivity activity;

    CommentsCallback(MyCommintActivity myCommintActivity) {
        this.activity = myCommintActivity;
    }

    @Override
    public void onResponse(String str) {
        // The new bean replaces the previous one, so its next_cursor drives the next pull-up.
        this.activity.commitInfo = JSON.parseObject(str, CommitAppbean.class);
        this.activity.messageAdapter.setList(this.activity.commitInfo.messages);
        // Both refresh indicators are closed because either one may have started this request.
        this.activity.pullToRefreshView.onFooterRefreshComplete();
        this.activity.pullToRefreshView.onHeaderRefreshComplete();
    }
}
