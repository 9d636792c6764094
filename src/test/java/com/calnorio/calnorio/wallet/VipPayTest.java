/*
 * Buys a membership that costs more than the 100.0 balance. The balance covers part of the price,
 * and the 80.0 rest goes to PayTask, which first fails because no answer is set and then pays. The
 * balance ends at 0.0 and the profile shows the new level.
 */
package com.calnorio.calnorio.wallet;

import static com.calnorio.calnorio.wallet.RechargeTest.toast;
import static org.junit.Assert.*;

import com.alipay.sdk.app.PayTask;
import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.MyinfoActivity;
import com.calnorio.calnorio.activity.NewVipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VipPayTest extends AppTestCase {

	@Test
	public void shortfallPaidByThePaymentStandIn() {
		login();
		ActivityController<MyinfoActivity> info = Robolectric.buildActivity(MyinfoActivity.class).setup();
		waitFor(() -> text(info.get(), R.id.myinfo_myprice_text).equals("100.0谷粒"));
		NewVipActivity a = VipTest.openVip(info.get());
		// Selects the second tier with the default duration; its price exceeds the balance by
		// 80.0, so the price is 180.0.
		VipTest.click(a, R.id.mygridview, 1);
		assertEquals("现金支付80.0元", text(a, R.id.activity_newvip_zhifb_text_hint));
		a.findViewById(R.id.activity_newvip_yes_text).performClick();
		toast("支付失败");
		assertFalse(a.isFinishing());
		PayTask.setNextResult("resultStatus={9000};memo={};result={}");
		a.findViewById(R.id.activity_newvip_yes_text).performClick();
		toast("购买成功，感谢您的支持。");
		info.pause().stop().restart().start().resume();
		waitFor(() -> text(info.get(), R.id.myinfo_myprice_text).equals("0.0谷粒"));
		assertEquals("升级为VIP会员", text(info.get(), R.id.myinfo_uservip_text));
	}
}
