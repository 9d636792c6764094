/*
 * Holds one ranking row's text and image views so BookZongAdapter looks them up only once per
 * inflated view.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BookViewHolder2 {
	public TextView rankText, titleText, contentText, userText, dateText;
	public ImageView jxImage, coverImage;
}
