/*
 * Fields only, no logic. It is filled once per inflated row and read back from the tag on reuse.
 */
package com.calnorio.calnorio.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one item_hometuijian row in its view tag.
 */
class RecommendViewHolder {
	TextView titleText, contentText, dateText, numberText, downText;
	ImageView coverImage, downImage, jxImageView;
	Button playButton;
}
