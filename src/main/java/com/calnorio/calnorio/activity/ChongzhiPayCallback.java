/*
 * Receives the Alipay result for a top-up order. An error shows its message in a toast. On success
 * it shows a toast, reloads user data and queries the order's recharge state, then finishes the
 * screen. When the screen was opened with a book list, it first hands back the total price and
 * book ids.
 */
package com.calnorio.calnorio.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.ApliyAppbean;
import com.calnorio.calnorio.bean.ErrorAppbean;
import com.calnorio.calnorio.util.AlipayCallback;

class ChongzhiPayCallback implements AlipayCallback {
	final ChongzhiActivity activity;
	final ApliyAppbean appbean;

	ChongzhiPayCallback(ChongzhiActivity argActivity, ApliyAppbean argAppbean) {
		this.activity = argActivity;
		this.appbean = argAppbean;
	}

	@Override
	public void apliyError(ErrorAppbean errorbean) {
		Toast.makeText(this.activity, errorbean.error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void apliySucess(String status) {
		Toast.makeText(this.activity, "支付成功!", Toast.LENGTH_SHORT).show();
		new UserDataLoader(this.activity).GetDataInfoConfig();

		UserApi.getInstance(this.activity).UserRechargeState(
				new ChongzhiRechargeStateListener(this),
				this.appbean.order_id);
		// The result intent is set only when books is non-null, so other callers get no extras.
		if (null != this.activity.books) {
			Intent intent = new Intent();
			intent.putExtra("price", this.activity.totalPrice);
			intent.putExtra("ids", this.activity.ids);
			this.activity.setResult(Activity.RESULT_OK, intent);
		}
		this.activity.finish();
	}
}
