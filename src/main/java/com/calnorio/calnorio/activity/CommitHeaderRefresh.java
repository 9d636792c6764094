/*
 * Restarts the comment list when it is pulled down from the top. It uses the same four branches as
 * CommitFooterRefresh, chosen by activity.status and the static isLikeTab flag, and each branch
 * asks for the first batch again.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class CommitHeaderRefresh implements HeaderRefreshListener {
    final MySCommitActivity activity;

    CommitHeaderRefresh(MySCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (activity.status == 1){
            if(!MySCommitActivity.isLikeTab){
                // A null cursor asks for the first 20 items instead of continuing from the
                // previous response.
                activity.lastId = null;
                new UserApi(this.activity).UserCommit(this.activity, activity.lastId, 20);
            }else {
                // Only this offset-paged request resets pageOffset; the cursor-paged requests
                // reset lastId instead.
                activity.pageOffset=0;
                UserApi.getInstance(activity).UserCommit(activity, SharedPrefs.getInt(AppConstants.userIdKey), activity.pageSize, activity.pageOffset);
            }
        }else {
            if(!MySCommitActivity.isLikeTab){
                activity.lastId =null;
                new UserApi(this.activity).UserCommitZanMe(this.activity, activity.lastId, 20);
            }else {
                activity.lastId =null;
                UserApi.getInstance(activity).UserCommitZan(this.activity, activity.lastId, 20);
            }
        }
    }
}
