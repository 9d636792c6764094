/*
 * Toggles an audio's listened mark from its popup. A logged-out user is sent to the login screen.
 * Otherwise the popup closes and ContentApi is called with UnmarkListenedResponse when a timestamp
 * exists, or with MarkListenedResponse (also passing the book id) when it does not.
 */
package com.calnorio.calnorio.view;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.Audios;

class ListenedClickListener implements View.OnClickListener {

	final Audios audios;
	final PopupWindow window;
	final AudioPopupManager outer;
	
	ListenedClickListener(AudioPopupManager outer,
			PopupWindow window,
			Audios audios) {
		this.outer = outer;
		this.window = window;
		this.audios = audios;
	}
	
	@Override
	public void onClick(View v) {
		// On this path the popup is left open.
		if (UserDataLoader.userInfo == null) {
			outer.activity.startActivity(new Intent(outer.activity, LoginActivity.class));

		} else if (window.isShowing()) {
			window.dismiss();
			// 判断是标记听过还是取消标记
			if (audios.listened != null && audios.listened.listened != null) {// 已经标记了要取消标记
				new ContentApi(outer.activity).calnAddLinsterAudios(new UnmarkListenedResponse(this), audios.id);
			} else {// 没有标记要标记听过
				new ContentApi(outer.activity).addLinsterAudios(new MarkListenedResponse(this), audios.id, audios.book_id);
			}
		}
	}
}
