/*
 * Handles a row's more button. When UserDataLoader.enabled is false it only shows a toast. For an
 * item with a book id, it sets the adapter's menu to book and fetches the book info before showing
 * the popup. Otherwise it sets menu to essay and opens the add popup at once. The chosen menu
 * stays on the adapter, and BookInfoResponseListener reads it back.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.view.AudioPopupManager;

class AudioMoreClickListener4 implements View.OnClickListener {

	final AudioListAdapter3 adapter;
	final Audios audios;

	AudioMoreClickListener4(AudioListAdapter3 adapter, Audios audios) {
		super();
		this.adapter = adapter;
		this.audios = audios;
	}

	@Override
	public void onClick(final View view) {
		if(UserDataLoader.enabled){
			if (audios.book_id != 0) {

				adapter.menu = IntentActivity.book;
				BookApi api = new BookApi((Activity)adapter.context10);
				api.GetNewBookInfo(new BookInfoResponseListener(this, view), audios.book_id);
			} else {
				adapter.menu = IntentActivity.essay;
				AudioPopupManager audioPopupManager = new AudioPopupManager((Activity) adapter.context);
				audioPopupManager.showAddInPopuWindow(view, adapter.menu, audios, new EssayAddCallback(this));
			}
		}else{
			Toast.makeText(adapter.context10, "请联网后使用该功能", Toast.LENGTH_SHORT).show();
		}
	}

}
