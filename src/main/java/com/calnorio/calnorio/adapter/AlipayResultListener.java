/*
 * Reports the outcome of an Alipay payment started from a pay record row, reaching the activity,
 * record and list adapter through the AlipayOrderResponse it was built with.
 */
package com.calnorio.calnorio.adapter;

import android.widget.Toast;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.ErrorAppbean;
import com.calnorio.calnorio.util.AlipayCallback;

class AlipayResultListener implements AlipayCallback {
	
	final AlipayOrderResponse response;

	AlipayResultListener(AlipayOrderResponse response) {
		this.response = response;
	}

	@Override
	public void apliyError(ErrorAppbean error) {
		Toast.makeText(response.adapter.activity, error.error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void apliySucess(String str) {
		Toast.makeText(response.adapter.activity, "支付成功!", Toast.LENGTH_SHORT).show();
		new UserDataLoader(response.adapter.activity).GetDataInfoConfig();
		// State 2 is the value PayRecordAdapter2.getView shows as paid, so the refresh below
		// redraws the row without its pay button.
		response.bean.state = 2;
		response.adapter.notifyDataSetChanged();
	}
}
