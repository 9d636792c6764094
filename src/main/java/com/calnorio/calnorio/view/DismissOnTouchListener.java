/*
 * Touch listener that dismisses its popup on any touch event it receives.
 */
package com.calnorio.calnorio.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class DismissOnTouchListener implements View.OnTouchListener{

	final PopupWindow window;
	final AudioPopupManager outer;
	
	DismissOnTouchListener(AudioPopupManager outer,PopupWindow window) {
		this.outer = outer;
		this.window = window;
	}
	
	@Override
	public boolean onTouch(View v,MotionEvent event) {
		window.dismiss();
		// Returning false leaves the event unconsumed, so the view's other handling still receives
		// it.
		return false;
	}
}
