/*
 * Holds one search row's keyword text and remove button, plus the owning adapter, and is kept as
 * the row view's tag.
 */
package com.calnorio.calnorio.adapter;

import android.widget.TextView;

/** viewholder */
class SearchViewHolder {
	final SearchHistoryAdapter adapter;

	SearchViewHolder(SearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleText;
	TextView removeButton;
}
