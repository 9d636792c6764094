/*
 * Fields only, no logic. It is filled once per inflated row and reused with the recycled row.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one item_essaylist row for EssayListAdapter, kept in the row's tag.
 */
class EssayListViewHolder {
	ImageView coverImage, downloadImage, moreImage, listenImage;
	TextView downloadText, dateText, nameText, authorText;
}
