/*
 * Handles the server reply to a recharge order request. It parses the JSON into an order object
 * and, when the object carries a non-empty order string, passes that string to the user API's
 * Alipay call. The result listener wraps this response so it can reach the adapter and the record
 * being paid.
 */
package com.calnorio.calnorio.adapter;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.ApliyAppbean;
import com.calnorio.calnorio.bean.PayRecordBean;

class AlipayOrderResponse implements Response.Listener<String> {

	final PayRecordAdapter2 adapter;
	final PayRecordBean bean;

	AlipayOrderResponse(PayRecordAdapter2 adapter, PayRecordBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onResponse(String json) {
		try {
			ApliyAppbean appbean = JSON.parseObject(json, ApliyAppbean.class);
			if (appbean.order_string != null && appbean.order_string.length() > 0) {
				UserApi.getInstance(adapter.activity).alipay(adapter.activity, appbean.order_string,
						new AlipayResultListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
