/*
 * Posted to the UI thread after a successful payment; run passes the result JSON as text to
 * callback.apliySucess.
 */
package com.calnorio.calnorio.api;

import org.json.JSONObject;

class AlipaySuccessRunnable implements Runnable {
	final JSONObject result;
	
	final AlipayThread parent;
	
	AlipaySuccessRunnable(AlipayThread parent,JSONObject result){
		this.result = result;
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.callback.apliySucess(result.toString());
	}

	}
