/*
 * Drives the recharge screen, ChongzhiActivity, opened both from the profile screen and with a
 * list of books to buy. It checks the balance and amount texts, the server's refusals, the outcome
 * of PayTask and the balance afterwards. toast, shared by the other wallet tests, waits for the
 * latest toast to show the expected text. A paid result is arranged with PayTask.setNextResult
 * before the pay click; with none set, PayTask answers a cancel and the screen reports 支付失败.
 */
package com.calnorio.calnorio.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.ChongzhiActivity;
import com.calnorio.calnorio.activity.MyinfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends AppTestCase {

	/**
	 * If waitFor gives up with an AssertionError, the assertEquals fails again, this time showing
	 * the expected and the actual latest toast side by side. Only the latest toast is looked at,
	 * so an identical earlier toast satisfies the check at once.
	 */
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
		// The balance loads asynchronously; 100.0 is the starting figure the later totals build
		// on.
		waitFor(() -> text(info.get(), R.id.myinfo_myprice_text).equals("100.0谷粒"));
		info.get().findViewById(R.id.myinfo_myprice_layout).performClick();
		// The click only records the intent to start the recharge screen; the test builds that
		// screen from the recorded intent itself.
		Intent start = shadowOf(info.get()).getNextStartedActivity();
		ChongzhiActivity a = Robolectric.buildActivity(ChongzhiActivity.class, start).setup().get();
		assertEquals("我的余额:100.0谷粒", text(a, R.id.activity_chongzhi_myprice_text));
		assertEquals(View.GONE, a.findViewById(R.id.price_layout).getVisibility());
		// the custom amount, left empty, is refused by the server
		a.findViewById(R.id.activity_chongzhi_qita_text).performClick();
		// An empty custom amount counts as 0.0 yuan, and the server refuses it.
		assertEquals("支付金额:0.0元", text(a, R.id.activity_chongzhi_jine_text));
		a.findViewById(R.id.activity_newvip_yes_text).performClick();
		toast("充值金额错误");
		((EditText) a.findViewById(R.id.activity_chongzhi_qita_edit)).setText("0");
		a.findViewById(R.id.activity_newvip_yes_text).performClick();
		// Clears the earlier 充值金额错误 toast. Otherwise the next toast() would pass at once on the
		// old toast, without waiting for the second refusal.
		ShadowToast.reset();
		toast("充值金额错误");
		// a preset amount: the order is made, the payment stand-in answers unpaid
		a.findViewById(R.id.activity_chongzhi_sanshi_text).performClick();
		// The preset sets the amount to 30.0. With no answer set, PayTask reports a cancel, so the
		// screen shows 支付失败 and stays open for another try.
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
		// 100.0 plus 12.5 gives 112.5. The shared user info is updated asynchronously, so the test
		// waits for it before reloading the profile screen.
		waitFor(() -> UserDataLoader.userInfo.balance == 112.5f);
		info.pause().stop().restart().start().resume();
		waitFor(() -> text(info.get(), R.id.myinfo_myprice_text).equals("112.5谷粒"));
	}

	@Test
	public void booksToBuyListedAndRemovable() {
		// The shortfall shown below equals the full total, so this account starts at a balance of
		// 0.
		login("13800000002", "123456");
		java.util.HashMap<String, Double> books = new java.util.HashMap<>();
		books.put("朝花夕拾", 12.0);
		books.put("生死场", 120.0);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ChongzhiActivity.class).putExtra("books", books).putExtra("ids", "2,7");
		ChongzhiActivity a = Robolectric.buildActivity(ChongzhiActivity.class, start).setup().get();
		// The total is 12.0 + 120.0 = 132.0 over 2 books. With a balance of 0, the shortfall and
		// the cash amount are the whole 132.0.
		assertEquals("共2件,总价132.0谷粒", text(a, R.id.buy_book_num_tv));
		assertEquals("余额不足,需充值: 132.0谷粒", text(a, R.id.activity_chongzhi_price_text).trim());
		assertEquals("支付金额:132.0元", text(a, R.id.activity_chongzhi_jine_text));
		// Child 1 of buy_book_layout is the expandable list whose rows carry delete buttons; child
		// 0, read later, lists what remains.
		ViewGroup list = (ViewGroup) ((ViewGroup) a.findViewById(R.id.buy_book_layout)).getChildAt(1);
		assertEquals(View.GONE, list.getVisibility());
		a.findViewById(R.id.buy_book_more_img).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		// Deletes the row named 朝花夕拾. The result ids drop from 2,7 to 7, so id 2 is that book.
		for (int i = 0; i < list.getChildCount(); i++)
			if (text(list.getChildAt(i), R.id.buy_book_name).equals("朝花夕拾")) list.getChildAt(i).findViewById(R.id.buy_book_del).performClick();
		ViewGroup rest = (ViewGroup) ((ViewGroup) a.findViewById(R.id.buy_book_layout)).getChildAt(0);
		// One row, 生死场, remains, without a delete button, and the custom amount field now holds
		// its 120.0.
		assertEquals(1, rest.getChildCount());
		assertEquals("生死场", text(rest.getChildAt(0), R.id.buy_book_name));
		assertEquals(View.GONE, rest.getChildAt(0).findViewById(R.id.buy_book_del).getVisibility());
		assertEquals("120.0", text(a, R.id.activity_chongzhi_qita_edit));
		PayTask.setNextResult("resultStatus={9000};memo={};result={}");
		a.findViewById(R.id.activity_newvip_yes_text).performClick();
		toast("支付成功!");
		// The screen hands the remaining ids (7) and the price paid (120.0) back to its caller.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("7", shadowOf(a).getResultIntent().getStringExtra("ids"));
		assertEquals(120f, shadowOf(a).getResultIntent().getFloatExtra("price", 0), 0.001);
		// The 120.0 paid lands in the balance, so it rises from 0 to 120.0.
		waitFor(() -> UserDataLoader.userInfo.balance == 120f);
	}
}
