/*
 * Opens the rating dialog for an audio from its popup, and sends a logged-out user to the login
 * screen instead.
 */
package com.calnorio.calnorio.view;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.bean.Audios;

class RateClickListener implements View.OnClickListener {
	
	final Audios audios;
	final RatingBar ratingBar;
	final PopupWindow window;
	final AudioPopupManager outer;
	
	RateClickListener(AudioPopupManager outer,
			Audios audios,
			RatingBar ratingBar,
			PopupWindow window) {
		this.outer = outer;
		this.audios = audios;
		this.ratingBar = ratingBar;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		if (UserDataLoader.userInfo == null) {
			outer.activity.startActivity(new Intent(outer.activity, LoginActivity.class));

		} else {
			// The starting score is the user's stored rating halved for the star bar, read from
			// the manager's loaded audio; a stored 7 opens at 3.5 stars. The popup closes after
			// the dialog is requested.
			new DialogManager().setPingFDiaLog(outer.activity, audios.id, ratingBar, 1, outer.audios.my.rating/2.0F, null);
			window.dismiss();
		}
	}
}
