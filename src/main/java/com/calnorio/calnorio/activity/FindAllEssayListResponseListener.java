/*
 * Applies a page of essays to the detail screen: stops the refresh spinners, empties the list on a
 * fresh load, hides ranks, gives the essays to the adapter and then requests their listen
 * privileges.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.AllAuterDetailEssayAppbean;

class FindAllEssayListResponseListener implements com.android.volley.Response.Listener<String> {
	final FindAllDetailActivity activity;
	final boolean refresh;

	FindAllEssayListResponseListener(FindAllDetailActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(String response) {
		activity.refreshView.onFooterRefreshComplete();
		activity.refreshView.onHeaderRefreshComplete();
		AllAuterDetailEssayAppbean appbean = JSON.parseObject(response, AllAuterDetailEssayAppbean.class);
		// refresh false starts over: offset back to 0 and the adapter's essays removed.
		if (!refresh) {
			activity.offset = 0;
			activity.essayAdapter.getList().clear();
		}
		// Stepped by pageSize on every reply; pageSize 20 gives 20 after a fresh load, then 40.
		activity.offset += activity.pageSize;
		activity.essayAdapter.isShowRank(false);
		if (appbean.essaies != null && appbean.essaies.size() > 0) {
			activity.essayAdapter.setList(appbean.essaies);
		}
		activity.essayAdapter.notifyDataSetChanged();
		// The parsed page goes on so the privileges reply can be written into these same essay
		// objects.
		activity.loadEssayPrivileges(appbean);
		activity.loadingDialog7.dismiss();
	}
}
