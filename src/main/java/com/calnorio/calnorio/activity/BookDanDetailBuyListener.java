/*
 * Handles the price response for a bundle. It parses the body into a Buy and rounds the first
 * price to two decimals. It then opens a purchase dialog whose success callback updates the detail
 * screen's buy button.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Buy;
import com.calnorio.calnorio.view.DialogManager;

import java.math.BigDecimal;

class BookDanDetailBuyListener implements Response.Listener<String> {
	final BookDanDetailActivity activity;

	BookDanDetailBuyListener(BookDanDetailActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onResponse(final String msg) {
		Buy buy = JSON.parseObject(msg, Buy.class);
		// Only the first entry of prices is read, and the value is rounded half up to two places:
		// for example, 12.346 becomes 12.35.
		BigDecimal bigDecimal = new BigDecimal(buy.prices.get(0).my_price);
		final double price = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();

		// The dialog is kept on the activity so that BookDanDetailBuyResponseListener can dismiss
		// it once the purchase request succeeds.
		this.activity.loadingDialog2 = new DialogManager();
		this.activity.loadingDialog2.buyMyDialog(this.activity.activity,
				this.activity.bundleDetail.name, price, this.activity.bundleId + "", "",
				new BookDanDetailBuyCallback(this));

	}
}
