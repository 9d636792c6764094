/*
 * Applies a bundle purchase when the server status is "ok". It hides the buy controls, marks every
 * book in the bundle as bought and redraws the list. It then subtracts the discounted price from
 * the cached user balance and closes the purchase dialog. Any other status leaves the screen and
 * balance unchanged.
 */
package com.calnorio.calnorio.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.My;
import com.calnorio.calnorio.bean.SucessApbbean;

import java.math.BigDecimal;

class BookDanDetailBuyResponseListener implements Response.Listener<String> {
	final BookDanDetailActivity activity;

	BookDanDetailBuyResponseListener(BookDanDetailActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onResponse(String msg) {
		SucessApbbean sucessbean = JSON.parseObject(msg, SucessApbbean.class);
		if (sucessbean.status.equals("ok")) {
			this.activity.buyText.setText("已购买");
			this.activity.buyLayout.setVisibility(View.GONE);
			this.activity.buyText.setClickable(false);
			for (int i = 0; i < this.activity.bundleDetail.books.size(); i++) {
				Books book = this.activity.bundleDetail.books.get(i);
				// Each book gets a new My object, replacing any it had, with only bought set to
				// true.
				book.my = new My();
				book.my.bought = true;
			}
			this.activity.bookAdapter.notifyDataSetChanged();
			UserDataLoader.userInfo.balance -= this.activity.discountedPrice;
			// The balance is re-rounded half up to two decimals after the subtraction, so float
			// error from the minus does not build up across purchases.
			BigDecimal bigDecimal = new BigDecimal(
					UserDataLoader.userInfo.balance.floatValue());
			UserDataLoader.userInfo.balance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			Toast.makeText(this.activity.activity, "购买成功!", Toast.LENGTH_SHORT).show();
			this.activity.loadingDialog2.dismiss();
		}
	}
}
