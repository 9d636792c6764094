/*
 * Passed as the success callback of the purchase dialog opened by AddSongClickListener, and keeps
 * that listener as its parent.
 */
package com.calnorio.calnorio.view;

import com.calnorio.calnorio.util.SuccessCallback;

class AddSongPurchaseCallback implements SuccessCallback {
	
	final AddSongClickListener parent;
	
	AddSongPurchaseCallback(AddSongClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void sucessInterFace() {
	}
}
