/*
 * On a pull at the footer, moves the fragment to the next page and loads it. Because pageIndex is
 * then above 1, onResponse appends the reply to the orders already shown.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class MemberOrderFooterRefreshListener implements FooterRefreshListener {
    final MemberOrderListFragment fragment;

    MemberOrderFooterRefreshListener(MemberOrderListFragment memberorderlistfragment) {
        fragment = memberorderlistfragment;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pulltorefreshview)
    {
        MemberOrderListFragment memberorderlistfragment = fragment;
        memberorderlistfragment.pageIndex = 1 + memberorderlistfragment.pageIndex;
        fragment.loadPage();
    }
}
