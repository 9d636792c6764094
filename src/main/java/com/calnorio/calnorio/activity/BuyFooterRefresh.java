/*
 * Loads the next page of purchased books when the list is pulled up from the bottom.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class BuyFooterRefresh implements FooterRefreshListener {
    final MyYjiBuyActivity activity;


    BuyFooterRefresh(MyYjiBuyActivity activity) {
        this.activity = activity;
    }

    public void onFooterRefresh(PullToRefreshView view) {
        // The offset is the number of books already shown. With 20 books loaded, the request
        // starts at offset 20, right after them.
        activity.pageIndex = activity.bookAdapter.getList().size();
        new ContentApi(activity).GetMyBuyBook(activity, activity.pageSize, activity.pageIndex);
    }
}
