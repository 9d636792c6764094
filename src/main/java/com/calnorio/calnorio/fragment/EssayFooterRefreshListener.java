/*
 * Loads the next page of the newest essays when the list is pulled up. The fragment's offset grows
 * by one page, from 0 to 20 with pageSize 20, so the fragment's onResponse adds to the list
 * instead of clearing it.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

class EssayFooterRefreshListener implements FooterRefreshListener {
    EssayFooterRefreshListener(EssayListFragment essayListFragment) {
    this.fragment = essayListFragment;
}
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        this.fragment.offset += this.fragment.pageSize;
        EssayApi essayapi = new EssayApi(this.fragment.getActivity());
        essayapi.GetLanmuEssay(this.fragment, 0, this.fragment.pageSize, this.fragment.offset, "new");
    }
    final EssayListFragment fragment;
}
