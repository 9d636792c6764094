/*
 * Caches a child row's views so AudioListAdapter2 looks them up once per inflated row and just
 * rebinds them on reuse.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AudioViewHolder3{
	TextView rankText,nameText,authorText,downloadText,dateText;
	ImageView lockImage,listenImage,moreImage,checkImage;
	final AudioListAdapter2 adapter;
	AudioViewHolder3(AudioListAdapter2 adapter){
		this.adapter = adapter;
	}
}
