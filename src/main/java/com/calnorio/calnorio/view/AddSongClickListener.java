/*
 * Handles the add-to-playlist tap in an audio popup. It closes the popup, then either opens a
 * purchase dialog for a locked book or asks the shared AudioPopupManager to show the add-song view
 * for this audio. When there is no book, the book id passed is 0.
 */
package com.calnorio.calnorio.view;

import android.view.View;
import android.widget.PopupWindow;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.util.BookLockUtils;

/**
 * 添加到播放列表
 */
class AddSongClickListener implements View.OnClickListener {

	final PopupWindow window;
	final Audios audios;
	final AudioPopupManager outer;
	final View view;

	AddSongClickListener(AudioPopupManager outer,
			PopupWindow window,
			Audios audios,
			View view) {
		this.outer = outer;
		this.window = window;
		this.audios = audios;
		this.view = view;
	}

	@Override
	public void onClick(View arg0) {
		// Acts only while the popup is showing, so a tap after dismissal does nothing.
		if (window.isShowing()) {
			window.dismiss();
			if (outer.bookInfo != null && BookLockUtils.isLock(outer.activity, audios, outer.bookInfo)) {
				// The price reaches the dialog as a double through its string form, so a
				// non-numeric value makes parseDouble throw NumberFormatException.
				new DialogManager().buyMyDialog(outer.activity, outer.bookInfo.name, Double.parseDouble(String.valueOf(outer.bookInfo.price)), outer.bookInfo.id+"", "", new AddSongPurchaseCallback(this));
			}else {
				outer.showAddinSong(view, audios.id, (outer.bookInfo != null) ? outer.bookInfo.id : 0);
			}

		}
	}
}
