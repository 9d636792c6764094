/*
 * On any editor action in the top-up screen, refreshes the payment label from the currently
 * selected price.
 */
package com.calnorio.calnorio.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class ChongzhiEditorActionListener implements TextView.OnEditorActionListener {
	final ChongzhiActivity activity;

	ChongzhiEditorActionListener(ChongzhiActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		this.activity.payAmountText.setText("支付金额:" + this.activity.selectedPrice + "元");
		// Returning false leaves the keyboard action's default handling in place.
		return false;
	}
}
