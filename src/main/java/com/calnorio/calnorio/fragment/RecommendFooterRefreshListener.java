/*
 * Ends a pull-up on the recommend list at once without loading anything, so the footer spinner
 * does not stay shown.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class RecommendFooterRefreshListener implements FooterRefreshListener {
    final RecommendFragment fragment;
    RecommendFooterRefreshListener(RecommendFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        fragment.refreshView.onFooterRefreshComplete();
    }
}
