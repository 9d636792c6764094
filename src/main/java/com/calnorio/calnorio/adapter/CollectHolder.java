/*
 * Holds the views of one item_mycollect row so that CollectAdapter looks them up once per inflated
 * row.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CollectHolder {
	
	public ImageView imageView;
	public ImageView dianImageView;
	public TextView nameText;
	public TextView numberText;
	public TextView collectText;
}
