/*
 * Opens the add-in popup for one audio when its more button is tapped, anchored on that row's
 * image, and hands the popup an AddInCallbackAdapter so download start and completion flow back to
 * this audio and adapter.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.view.AudioPopupManager;

class AudioMoreClickListener3 implements View.OnClickListener{
	final AudioListAdapter2 adapter;
	final ImageView moreImage;
	final Audios audio;
	AudioMoreClickListener3(AudioListAdapter2 adapter, ImageView moreImage, Audios audio){
		this.adapter = adapter;
		this.moreImage = moreImage;
		this.audio = audio;
	}
	@Override
	public void onClick(View v) {
		// The adapter's context is cast to Activity here, and IntentActivity.book is a static
		// value read at click time.
		new AudioPopupManager((Activity)adapter.context).showAddInPopuWindow(moreImage,IntentActivity.book, audio,adapter.book,new AddInCallbackAdapter(this));		
	}
}
