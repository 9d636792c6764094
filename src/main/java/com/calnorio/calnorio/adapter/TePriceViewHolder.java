/*
 * Fields only, no logic. It is filled once per inflated row and read back on reuse.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one item_teprice row in its view tag.
 */
class TePriceViewHolder {
	TextView nameText, priceText, discountPriceText, userText, dateText;
	ImageView jxImage, coverImage;
	View freeLayout;
}
