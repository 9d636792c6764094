/*
 * Carries an ErrorAppbean from the payment thread to the UI thread, where run hands it to the
 * parent's callback.apliyError.
 */
package com.calnorio.calnorio.api;

import com.calnorio.calnorio.bean.ErrorAppbean;

class AlipayErrorRunnable implements Runnable {
	final ErrorAppbean error;
	
	final AlipayThread parent;
	
	AlipayErrorRunnable(AlipayThread parent,ErrorAppbean error){
		this.error = error;
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.callback.apliyError(error);
	}

}
