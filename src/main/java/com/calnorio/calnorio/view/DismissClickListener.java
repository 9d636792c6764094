/*
 * Click listener that closes its popup window, checking first that the window is still showing so
 * a repeat tap does nothing.
 */
package com.calnorio.calnorio.view;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {
	
	final PopupWindow window;
	final AudioPopupManager outer;
	DismissClickListener(AudioPopupManager outer, PopupWindow window) {
		this.outer = outer;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		if (window.isShowing()) {
			window.dismiss();
		}
	}
}
