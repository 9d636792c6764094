/*
 * Opens the recharge screen when the balance is too low, passing the books to pay for and the book
 * id, and expects a result under request code 1024.
 */
package com.calnorio.calnorio.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calnorio.calnorio.activity.ChongzhiActivity;

import java.util.HashMap;

class RechargeClickListener implements View.OnClickListener {
	final DialogManager dialogManager;
	final String bookId;
	final String bookIds;
	final Activity context;
	final Double price;

	 RechargeClickListener(DialogManager dialogManager, Activity activity, String str, Double d, String str2) {
		this.dialogManager = dialogManager;
		this.context = activity;
		// bookId holds the third argument, which buyMyDialog fills with the title; bookIds holds
		// the fifth, the actual book id.
		this.bookId = str;
		this.price = d;
		this.bookIds = str2;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.context, ChongzhiActivity.class);
		HashMap<String, Double> hashMap = new HashMap();
		hashMap.put(this.bookId, this.price);
		// With no books set, a title "X" and price 7.99 send {"X": 7.99}; a non-empty manager map
		// is sent whole instead.
		if (this.dialogManager.books == null || this.dialogManager.books.isEmpty()) {
			intent.putExtra("books", hashMap);
		} else {
			intent.putExtra("books", this.dialogManager.books);
		}
		intent.putExtra("ids", this.bookIds);
		this.context.startActivityForResult(intent, 1024);
	}
}
