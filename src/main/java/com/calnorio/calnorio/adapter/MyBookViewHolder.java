/*
 * Public view references for one item_mybook tile, filled once by MyBookAdapter and reused through
 * the view tag.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyBookViewHolder {
	public LinearLayout itemLayout;
	public ImageView coverImage;
	public TextView nameText;
	public TextView contentText;
	public ImageView chooseImage;
	public TextView buyText;
}
