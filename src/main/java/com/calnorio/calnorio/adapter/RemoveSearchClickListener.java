/*
 * Deletes one search entry: it removes the entry from the adapter's list by position, redraws the
 * list, then removes the keyword stored in the clicked view's tag from saved history.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;

/** 删除搜索记录的listener */
class RemoveSearchClickListener implements View.OnClickListener {
	final int position;
	final SearchHistoryAdapter adapter;

	RemoveSearchClickListener(SearchHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.history.remove(position);
		adapter.notifyDataSetChanged();

		adapter.removeSearchHistory((String) view.getTag());
	}
}
