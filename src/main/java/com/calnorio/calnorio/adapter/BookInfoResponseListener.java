/*
 * Receives the book-info reply started by the more button and parses it into BooksInfo. It then
 * opens the add popup anchored at the tapped view, using the adapter's menu and the row's audio.
 * AddBookCallback then updates that row's download state.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.view.AudioPopupManager;

class BookInfoResponseListener implements Response.Listener<String> {

	final AudioMoreClickListener4 clickListener;
	final View anchorView;

	BookInfoResponseListener(AudioMoreClickListener4 clickListener, View anchorView) {
		super();
		this.clickListener = clickListener;
		this.anchorView = anchorView;
	}

	@Override
	public void onResponse(String arg0) {
		BooksInfo books = JSON.parseObject(arg0,
				BooksInfo.class);
		AudioPopupManager audioPopupManager = new AudioPopupManager((Activity) clickListener.adapter.context);
		audioPopupManager.showAddInPopuWindow(anchorView,
				clickListener.adapter.menu, clickListener.audios, books,
				new AddBookCallback(this));
	}

}
