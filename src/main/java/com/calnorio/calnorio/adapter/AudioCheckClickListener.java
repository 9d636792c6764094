/*
 * Toggles an audio's is_check selection flag when its check image is tapped, then calls
 * notifyDataSetChanged so getChildView redraws the selected or unselected icon for that audio.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;

import com.calnorio.calnorio.bean.Audios;

class AudioCheckClickListener implements View.OnClickListener{
	final AudioListAdapter2 adapter;
	final Audios audio;
	AudioCheckClickListener(AudioListAdapter2 adapter , Audios audio){
		this.adapter = adapter;
		this.audio = audio;
	}
	@Override
	public void onClick(View v) {
		if(audio.is_check){
			audio.is_check = false;
		}else{
			audio.is_check = true;
		}
		adapter.notifyDataSetChanged();
	}
}
