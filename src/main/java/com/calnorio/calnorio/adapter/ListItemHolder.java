/*
 * Caches a row's cover, icon, layout, title and subtitle views, along with the CategoryGridAdapter
 * given to its constructor.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ListItemHolder {
	
	final CategoryGridAdapter adapter;
	ListItemHolder(CategoryGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ImageView coverView, iconView;
	public LinearLayout layout;
	public TextView titleView, subtitleView;
}
