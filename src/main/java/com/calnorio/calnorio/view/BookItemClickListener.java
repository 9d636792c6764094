/*
 * Handles taps on rows of the chapter list in buyBookDialog by showing a short toast whose text is
 * the tapped row's zero-based position.
 */
package com.calnorio.calnorio.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class BookItemClickListener implements AdapterView.OnItemClickListener {
	   final DialogManager dialogManager;
	   final Activity context;

		BookItemClickListener(DialogManager dialogManager,
				Activity activity) {
	       this.dialogManager = dialogManager;
	       this.context = activity;
	   }

	   public void onItemClick(AdapterView<?> adapterView, View view, int i,
	           long j) {
	       // Tapping the third row shows "2"; the row id j is not used.
	       Toast.makeText(this.context, i + "", Toast.LENGTH_SHORT).show();
	   }
	}
