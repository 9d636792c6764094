/*
 * Handles the server reply to a purchase. On status "ok" it runs the caller's success callback,
 * lowers the cached user balance by the purchased price and rounds it, shows a toast and closes
 * the purchase dialog; any other status changes nothing and leaves the dialog open.
 */
package com.calnorio.calnorio.view;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.SucessApbbean;

import java.math.BigDecimal;

class BuyResponseListener implements Response.Listener<String> {
	   final BuyBookClickListener buyListener;

		BuyResponseListener(BuyBookClickListener buyBookClickListener) {
	       this.buyListener = buyBookClickListener;
	   }

	   public void onResponse(String str) {
	       if (JSON.parseObject(str, SucessApbbean.class).status.equals("ok")) {
	           // The callback runs before the balance is reduced, so it still sees the old value.
	           this.buyListener.onbuySucess.sucessInterFace();
	           UserDataLoader.userInfo.balance = Float.valueOf(UserDataLoader.userInfo.balance.floatValue() - this.buyListener.floatprice);
	           BigDecimal bigDecimal = new BigDecimal(UserDataLoader.userInfo.balance.floatValue());
	           // Mode 4 is BigDecimal.ROUND_HALF_UP, which brings the float result back to two
	           // places; for example, a balance of 10.00 minus 3.33 is stored as 6.67.
	           UserDataLoader.userInfo.balance = Float.valueOf(bigDecimal.setScale(2, 4).floatValue());
	           Toast.makeText(this.buyListener.context, "购买成功!", Toast.LENGTH_SHORT).show();
	           this.buyListener.dialogManager.dialog.dismiss();
	       }
	   }
}
