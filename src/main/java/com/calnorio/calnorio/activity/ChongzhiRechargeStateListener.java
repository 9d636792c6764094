/*
 * Receives the recharge-state response for a paid order; the response body is not used.
 */
package com.calnorio.calnorio.activity;

import com.android.volley.Response;

class ChongzhiRechargeStateListener implements Response.Listener<String> {

	final ChongzhiPayCallback callback;

	ChongzhiRechargeStateListener(ChongzhiPayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String msg) {
	}

}
