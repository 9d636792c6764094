/*
 * After a purchase dialog reports success, marks the bundle detail screen's buy button as bought
 * and stops it from taking further clicks.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.util.SuccessCallback;

class BookDanDetailBuyCallback implements SuccessCallback {
	final BookDanDetailBuyListener listener;

	BookDanDetailBuyCallback(BookDanDetailBuyListener listener) {
		this.listener = listener;
	}

	@Override
	public void sucessInterFace() {
		this.listener.activity.buyText.setText("已购买");
		this.listener.activity.buyText.setClickable(false);
	}
}
