/*
 * Caches a book row's cover, name, author, rating layout and rating bar views for
 * BookExpandableAdapter, plus the adapter given to its constructor.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class BookViewHolder {
	final BookExpandableAdapter adapter;
	BookViewHolder(BookExpandableAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ImageView avatarView;
	
	public TextView nameView, authorView;
	
	public LinearLayout ratingLayout;
	public RatingBar ratingBar;
}
