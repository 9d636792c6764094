/*
 * Closes whichever dialog DialogManager last stored in its dialog field; setTishiInfo attaches it
 * to the prompt's cancel button.
 */
package com.calnorio.calnorio.view;

import android.view.View;

/**
 * 
 *	取消并关闭对话框
 */
class CancelClickListener implements View.OnClickListener {
	   final DialogManager dialogManager;

	    CancelClickListener(DialogManager dialogManager) {
	       this.dialogManager = dialogManager;
	   }

	   public void onClick(View view) {
	       this.dialogManager.dialog.dismiss();
	   }
	}
