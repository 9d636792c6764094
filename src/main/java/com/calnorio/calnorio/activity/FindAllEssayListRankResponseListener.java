/*
 * Handles a page of essays for the detail screen: ends the refresh spinners, clears on a fresh
 * load, gives the essays to the adapter with ranks hidden, then asks for their listen privileges.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.AllAuterDetailEssayAppbean;

class FindAllEssayListRankResponseListener implements com.android.volley.Response.Listener<String> {
	final FindAllDetailActivity activity;
	final boolean refresh;

	FindAllEssayListRankResponseListener(FindAllDetailActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(String response) {
		activity.refreshView.onFooterRefreshComplete();
		activity.refreshView.onHeaderRefreshComplete();
		AllAuterDetailEssayAppbean appbean = JSON.parseObject(response, AllAuterDetailEssayAppbean.class);
		// A false refresh flag means a fresh load, so the offset restarts at 0 and old rows go.
		if (!refresh) {
			activity.offset = 0;
			activity.essayAdapter.getList().clear();
		}
		// With pageSize 10, a fresh load leaves offset 10 and one more page 20, even if empty.
		activity.offset += activity.pageSize;
		if (appbean.essaies != null && appbean.essaies.size() > 0) {
			activity.essayAdapter.setList(appbean.essaies);
		}
		activity.essayAdapter.isShowRank(false);
		activity.essayAdapter.notifyDataSetChanged();
		// The whole parsed page is passed on; FindAllEssayPrivilegesResponseListener takes such a
		// page and fills listened on its essays.
		activity.loadEssayPrivileges(appbean);
		activity.loadingDialog7.dismiss();
	}
}
