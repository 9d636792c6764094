/*
 * Handles a click on an unpaid record's pay button by passing its record to
 * PayRecordAdapter2.recharge, which requests an Alipay order for the record's amount.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;

import com.calnorio.calnorio.bean.PayRecordBean;

class PayClickListener implements View.OnClickListener {

	final PayRecordAdapter2 adapter;
	final PayRecordBean bean;

	PayClickListener(PayRecordAdapter2 adapter, PayRecordBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		adapter.recharge(bean);
	}
}
