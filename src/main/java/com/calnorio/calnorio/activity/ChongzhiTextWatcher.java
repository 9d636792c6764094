/*
 * Keeps the custom top-up amount in step with typing. The custom price option is selected before
 * each edit, and each change parses the field into selectedPrice and refreshes the payment label.
 */
package com.calnorio.calnorio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ChongzhiTextWatcher implements TextWatcher {
	final ChongzhiActivity activity;

	ChongzhiTextWatcher(ChongzhiActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		this.activity.selectPriceView(this.activity.otherPriceText);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field keeps the previous price.
		if (this.activity.otherPriceEdit.getText().toString().length() > 0) {
			this.activity.selectedPrice = Float.parseFloat(this.activity.otherPriceEdit
					.getText().toString());
		}

		this.activity.payAmountText.setText("支付金额:" + this.activity.selectedPrice
				+ "元");
	}
}
