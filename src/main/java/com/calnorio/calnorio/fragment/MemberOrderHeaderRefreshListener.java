/*
 * On a pull at the header, resets the fragment to page 1 and reloads it, so onResponse clears the
 * old orders before it adds the new ones.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class MemberOrderHeaderRefreshListener implements HeaderRefreshListener {
    final MemberOrderListFragment fragment;

    MemberOrderHeaderRefreshListener(MemberOrderListFragment memberorderlistfragment) {
        fragment = memberorderlistfragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pulltorefreshview)
    {
        fragment.pageIndex = 1;
        fragment.loadPage();
    }
}
