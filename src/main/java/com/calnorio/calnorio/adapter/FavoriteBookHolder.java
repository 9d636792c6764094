/*
 * Holds the views of one favorite-book row. FavoriteBookAdapter creates it once per inflated row
 * and reads it back from the view tag.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FavoriteBookHolder {
	ImageView chooseImage;
	ImageView boxImage;
	TextView nameText;
	TextView addTimeText;
	TextView typeText;
	TextView priceText;
	TextView nowPriceText;
}
