/*
 * Confirm action for the prompt from setTishiInfo. It closes the dialog first and then runs the
 * callback given to setTishiInfo, so the callback's work happens after the prompt is gone.
 */
package com.calnorio.calnorio.view;

import android.view.View;

import com.calnorio.calnorio.util.SongDeleteListener;

/**
 * 
 *	删除单曲
 */
class DeleteSongClickListener implements View.OnClickListener {
	   final DialogManager dialogManager;
	   final SongDeleteListener deletSong;

		DeleteSongClickListener(DialogManager dialogManager, SongDeleteListener deletSong) {
	       this.dialogManager = dialogManager;
			this.deletSong = deletSong;
	   }

	   public void onClick(View view) {
	       this.dialogManager.dialog.dismiss();
	       this.deletSong.deletSong();
	   }
	}
