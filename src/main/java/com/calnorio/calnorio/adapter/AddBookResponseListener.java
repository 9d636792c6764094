/*
 * When the add-to-shelf request succeeds, restyles the tapped label through the adapter and shows
 * a short toast. The response body is not read.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

/**
 * 加入图书 服务器响应；
 * 更新UI
 */
class AddBookResponseListener implements Response.Listener<String> {

	final AddBookClickListener clickListener;
	final View view;

	AddBookResponseListener(AddBookClickListener listener, View view) {
		this.clickListener = listener;
		this.view = view;
	}

	public void onResponse(String response) {
		// The view is the label that AddBookClickListener was attached to, which is why the cast
		// to TextView holds.
		clickListener.adapter.markAsOnShelf((TextView) view);
		Toast.makeText(clickListener.adapter.context, "加入书架成功", Toast.LENGTH_SHORT).show();
	}
}
