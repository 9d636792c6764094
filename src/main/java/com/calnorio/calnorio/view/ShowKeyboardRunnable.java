/*
 * Asks the input method service to show the soft keyboard for the playlist name field; setNewSong
 * posts this 100 ms after showing its dialog.
 */
package com.calnorio.calnorio.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

//强制显示键盘
class ShowKeyboardRunnable implements Runnable {
	   final DialogManager dialogManager;
	   final EditText add;

	    ShowKeyboardRunnable(DialogManager dialogManager, EditText editText) {
	       this.dialogManager = dialogManager;
	       this.add = editText;
	   }

	   public void run() {
	       ((InputMethodManager) this.add.getContext().getSystemService(
	               Context.INPUT_METHOD_SERVICE))
	               .showSoftInput(this.add, 0);
	   }
	}
