/*
 * Caches a child row's avatar, more button, name, author and rating views so
 * AudioExpandableAdapter can skip lookups on recycled rows.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class AudioViewHolder {
	
	final AudioExpandableAdapter adapter;
	AudioViewHolder(AudioExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView avatarView, moreView;
	
	TextView nameView, authorView;
	
	RatingBar ratingBar;
}
