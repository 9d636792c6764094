/*
 * Reloads the first page of the newest essays when the list is pulled down. Resetting the
 * fragment's offset to 0 makes its onResponse clear the grouped lists before the reply is shown.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.view.HeaderRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class EssayHeaderRefreshListener implements HeaderRefreshListener {
    EssayHeaderRefreshListener(EssayListFragment essayListFragment) {
    this.fragment = essayListFragment;
}

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        this.fragment.offset = 0;
        EssayApi essayapi = new EssayApi(this.fragment.getActivity());
        essayapi.GetLanmuEssay(this.fragment, 0, this.fragment.pageSize, this.fragment.offset, "new");
    }
    final EssayListFragment fragment;
}
