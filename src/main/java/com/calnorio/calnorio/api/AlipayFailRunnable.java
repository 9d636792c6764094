/*
 * Posted with runOnUiThread by the payment thread; run passes its ErrorAppbean to the parent's
 * callback.apliyError.
 */
package com.calnorio.calnorio.api;

import com.calnorio.calnorio.bean.ErrorAppbean;

class AlipayFailRunnable implements Runnable {
	final ErrorAppbean error;
	final AlipayThread parent;
	AlipayFailRunnable(AlipayThread parent,ErrorAppbean error){
		this.error = error;
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.callback.apliyError(error);
	}

}
