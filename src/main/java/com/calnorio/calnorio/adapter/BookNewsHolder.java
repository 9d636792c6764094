/*
 * Fields only, no logic. It is filled once when a row is inflated and travels with the recycled
 * row, so the views need no new lookup.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one item_homebooknews row in its view tag.
 */
class BookNewsHolder {
	View freeLayout, featuredImage, reserveImage, buyText;
	TextView nameText, contentText, userText, dateText, dateYearsText, tagText, tagSubText;
	ImageView coverImage;
}
