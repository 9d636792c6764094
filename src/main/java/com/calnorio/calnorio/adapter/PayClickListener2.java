/*
 * Attached by PayRecordAdapter3 to the status label of orders in state 0; its onClick body is
 * empty.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;

class PayClickListener2 implements View.OnClickListener{
	final PayRecordAdapter3 adapter;
	PayClickListener2(PayRecordAdapter3 adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		 
	}
}
