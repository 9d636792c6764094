/*
 * Passed as the success callback of the purchase dialog opened by DownloadClickListener, and keeps
 * that listener as its parent.
 */
package com.calnorio.calnorio.view;

import com.calnorio.calnorio.util.SuccessCallback;

class DownloadPurchaseCallback implements SuccessCallback {
	
	final DownloadClickListener parent;
	
	DownloadPurchaseCallback(DownloadClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void sucessInterFace() {
	}
}
