/*
 * Closes the dialog last stored in DialogManager.dialog; buyMyDialog attaches it to the purchase
 * dialog's close button.
 */
package com.calnorio.calnorio.view;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	   final DialogManager dialogManager;

	    CloseDialogClickListener(DialogManager dialogManager) {
	       this.dialogManager = dialogManager;
	   }

	   public void onClick(View view) {
	       this.dialogManager.dialog.dismiss();
	   }
	}
