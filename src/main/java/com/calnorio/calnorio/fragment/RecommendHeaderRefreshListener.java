/*
 * Refreshes the recommend page on pull-down by requesting the list again, with the fragment's
 * onResponse as the listener, and reloading the banner adverts. With UserDataLoader.enabled false
 * nothing is requested, so the spinner is not ended.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

 class RecommendHeaderRefreshListener implements HeaderRefreshListener {
    final RecommendFragment fragment;
    RecommendHeaderRefreshListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (UserDataLoader.enabled == true) {
            BookApi.getInstance(fragment.getActivity()).GetBookTuiJianEdit(fragment);
            fragment.loadAdverts();
        }
    }
}
