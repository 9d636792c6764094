/*
 * Closes the dialog last stored in DialogManager.dialog; buyBookDialog attaches it to the chapter
 * list's close button.
 */
package com.calnorio.calnorio.view;

import android.view.View;

class CloseBookDialogListener implements View.OnClickListener {
	   final DialogManager dialogManager;

	    CloseBookDialogListener(DialogManager dialogManager) {
	       this.dialogManager = dialogManager;
	   }

	   public void onClick(View view) {
	       this.dialogManager.dialog.dismiss();
	   }
	}
