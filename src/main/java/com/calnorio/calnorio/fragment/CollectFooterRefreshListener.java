/*
 * Loads the next page of the collect list on a footer pull by setting the fragment's offset to the
 * number of items already held and asking it to request again.
 */
package com.calnorio.calnorio.fragment;

import com.calnorio.calnorio.view.FooterRefreshListener;
import com.calnorio.calnorio.view.PullToRefreshView;

/**收藏的listview加载更多*/
class CollectFooterRefreshListener implements FooterRefreshListener {
	
	final CollectListFragment collectFragment;
	
	CollectFooterRefreshListener(CollectListFragment fragment) {
		collectFragment = fragment;
	}
	
	// 底部刷新加载更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		collectFragment.offset = collectFragment.adapter.getList().size();
		collectFragment.requestData();
	}
}
