/*
 * Click handler that PayRecordAdapter attaches to the pay label of unpaid orders.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;

class PayButtonClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		
	}

}
