/*
 * Reloads purchased books from the beginning when the list is pulled down from the top.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class BuyHeaderRefresh implements HeaderRefreshListener {
    final MyYjiBuyActivity activity;


    BuyHeaderRefresh(MyYjiBuyActivity activity) { this.activity = activity; }

    public void onHeaderRefresh(PullToRefreshView view) {
        // Offset 0 requests the first page again; the page size is unchanged.
        activity.pageIndex = 0;
        new ContentApi(activity).GetMyBuyBook(activity, activity.pageSize, activity.pageIndex);
    }
}
