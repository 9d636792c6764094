/*
 * Flips the row audio's is_check flag on each checkbox tap and redraws the list, so getView shows
 * the matching selected or unselected image.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;

import com.calnorio.calnorio.bean.Audios;

class CheckClickListener implements View.OnClickListener {

	final AudioListAdapter3 adapter;
	final Audios audios;

	CheckClickListener(AudioListAdapter3 adapter, Audios audios) {
		super();
		this.adapter = adapter;
		this.audios = audios;
	}

	@Override
	public void onClick(View arg0) {
		if(audios.is_check){
			audios.is_check=false;
		}else{
			audios.is_check=true;
		}
		adapter.notifyDataSetChanged();
	}

}
