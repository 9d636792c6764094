/*
 * Loads more comments when the list is pulled up from the bottom. It picks one of four UserApi
 * requests based on activity.status and the static MySCommitActivity.isLikeTab flag. Three of
 * those requests page by the next_cursor of the last response, 20 items at a time. The status 1
 * like-tab request pages by an offset and pageSize for the stored user id instead.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class CommitFooterRefresh implements FooterRefreshListener {
    final MySCommitActivity activity;

    CommitFooterRefresh(MySCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (activity.status == 1){
            if(!MySCommitActivity.isLikeTab){
                // This reads the cursor from the last stored response, so a response must already
                // exist before the footer is pulled. Otherwise response is null and this throws.
                activity.lastId = activity.response.next_cursor;
                new UserApi(activity).UserCommit(this.activity, activity.lastId, 20);
            }else {
                // The offset is the number of replies already loaded. With 40 loaded, the next
                // request starts at 40.
                activity.pageOffset=activity.replyAdapter.getList().size();
                UserApi.getInstance(activity).UserCommit(activity, SharedPrefs.getInt(AppConstants.userIdKey), activity.pageSize, activity.pageOffset);
            }
        }else {
            if(!MySCommitActivity.isLikeTab){
                activity.lastId =activity.response.next_cursor;
                new UserApi(activity).UserCommitZanMe(this.activity, activity.lastId, 20);
            }else {
                activity.lastId =activity.response.next_cursor;
                UserApi.getInstance(activity).UserCommitZan(this.activity, activity.lastId, 20);
            }
        }

    }
}
