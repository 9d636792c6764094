/*
 * Holds the views of one row for NewLocationBookAdapter, found once on inflate and reused from the
 * view tag.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewLocationBookViewHolder {
     ImageView chooseImage;
	 ImageView thumbImage;
	 TextView nameText;
	 TextView authorText;
     TextView downloadCountText;
     final NewLocationBookAdapter adapter;
     NewLocationBookViewHolder(NewLocationBookAdapter adapter){
		this.adapter = adapter; 
	}
}
