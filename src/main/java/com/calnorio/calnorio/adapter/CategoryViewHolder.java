/*
 * Holds the nine views of an item_hot row, which CategoryAdapter looks up once and stores as the
 * row's tag so rebinding needs no further lookups.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CategoryViewHolder {
	public RelativeLayout layout;
	public LinearLayout itemLayout;
	public ImageView imageView;
	public ImageView playView;
	public ImageView chooseView;
	public TextView nameView;
	public TextView buyView;
	public TextView countView;
	public TextView descriptionView;
}
