/*
 * Has the same view fields as EssayListViewHolder. It also keeps the adapter that created it,
 * fixed at construction, for code that works on a row.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one item_essaylist row of EssayExpandableAdapter; it is kept as the row's tag.
 */
class EssayViewHolder {
	final EssayExpandableAdapter adapter;
	EssayViewHolder(EssayExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView coverImage, downloadImage, moreImage, listenImage;
	TextView downloadText, dateText, nameText, authorText;
}
