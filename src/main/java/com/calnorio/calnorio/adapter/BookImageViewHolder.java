/*
 * Holds the cover ImageView of a recycled BookListAdapter row.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;

class BookImageViewHolder{
	public  ImageView imageView;
}
