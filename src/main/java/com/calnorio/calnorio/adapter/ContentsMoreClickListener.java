/*
 * Opens the row menu for one content item in book mode. Before showing it, the item at the stored
 * position gets the book's id and is passed as Audios along with the BooksInfo. The captured
 * content is kept for ContentsMenuCallback to mark as downloading. The adapter context must be an
 * Activity for the cast.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Contents;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.view.AudioPopupManager;

class ContentsMoreClickListener implements View.OnClickListener {
	final ContentsAdapter adapter;
	final int position;
	final ImageView moreImage;
	final Contents content;

	 ContentsMoreClickListener(ContentsAdapter adapter, int position, ImageView moreImage, Contents content) {
		this.adapter = adapter;
		this.position = position;
		this.moreImage = moreImage;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		adapter.contents.get(position).book_id = adapter.booksInfo.id;
		AudioPopupManager manager = new AudioPopupManager((Activity) adapter.context);
		manager.showAddInPopuWindow(moreImage, OtherMenu.IntentActivity.book, (Audios) adapter.contents.get(position),
				adapter.booksInfo, new ContentsMenuCallback(this));

		
	}

}
