package com.calnorio.calnorio.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.ChongzhiActivity;
import com.calnorio.calnorio.activity.MyinfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends AppTestCase {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void toast(String expected) {
		try {
			waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e) {
			assertEquals(expected, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void rechargeUnpaidThenPaid() {
		login();
		ActivityController<MyinfoActivity> info = Robolectric.buildActivity(MyinfoActivity.class).setup();
		waitFor(() -> text(info.get(), R.id.myinfo_myprice_text).equals("100.0谷粒"));
		info.get().findViewById(R.id.myinfo_myprice_layout).performClick();
		Intent start = shadowOf(info.get()).getNextStartedActivity();
		ChongzhiActivity a = Robolectric.buildActivity(ChongzhiActivity.class, start).setup().get();
		assertEquals("我的余额:100.0谷粒", text(a, R.id.activity_chongzhi_myprice_text));
		assertEquals(View.GONE, a.findViewById(R.id.price_layout).getVisibility());
		// the custom amount, left empty, is refused by the server
		a.findViewById(R.id.activity_chongzhi_qita_text).performClick();
		assertEquals("支付金额:0.0元", text(a, R.id.activity_chongzhi_jine_text));
		a.findViewById(R.id.activity_newvip_yes_text).performClick();
		toast("充值金额错误");
		((EditText) a.findViewById(R.id.activity_chongzhi_qita_edit)).setText("0");
		a.findViewById(R.id.activity_newvip_yes_text).performClick();
		ShadowToast.reset();
		toast("充值金额错误");
		// a preset amount: the order is made, the payment stand-in answers unpaid
		a.findViewById(R.id.activity_chongzhi_sanshi_text).performClick();
		assertEquals("支付金额:30.0元", text(a, R.id.activity_chongzhi_jine_text));
		a.findViewById(R.id.activity_newvip_yes_text).performClick();
		toast("支付失败");
		assertFalse(a.isFinishing());
		// a custom amount, paid
		((EditText) a.findViewById(R.id.activity_chongzhi_qita_edit)).setText("12.5");
		PayTask.setNextResult("resultStatus={9000};memo={};result={}");
		a.findViewById(R.id.activity_newvip_yes_text).performClick();
		toast("支付成功!");
		assertTrue(a.isFinishing());
		for (int i = 0; i < 20; i++) { waitFor(() -> true); try { Thread.sleep(50);} catch (Exception e) {} }
		System.out.println("BALANCE " + com.calnorio.calnorio.UserDataLoader.userInfo.balance);
		info.pause().stop().restart().start().resume();
		waitFor(() -> text(info.get(), R.id.myinfo_myprice_text).equals("112.5谷粒"));
	}
}
