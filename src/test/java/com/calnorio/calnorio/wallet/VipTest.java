/*
 * Buys memberships on NewVipActivity, reached from the profile screen, and holds helpers that the
 * other wallet tests share. openVip clicks the profile's user area, builds the screen that was
 * started and waits for its info text to load. click and cell act on one GridView item through a
 * view freshly built from the adapter. The test reads the tier and duration grids and sees a
 * balance-only payment refused for a 300.0 choice. It then buys the first tier for 30 days from
 * the balance and sees the renewal notice.
 */
package com.calnorio.calnorio.wallet;

import static com.calnorio.calnorio.wallet.RechargeTest.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.MyinfoActivity;
import com.calnorio.calnorio.activity.NewVipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VipTest extends AppTestCase {

	static NewVipActivity openVip(MyinfoActivity info) {
		info.findViewById(R.id.myinfo_user_layout).performClick();
		NewVipActivity a = Robolectric.buildActivity(NewVipActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		// Waiting for 服务 in the info text ensures the screen's data has loaded before callers read
		// it or click.
		waitFor(() -> text(a, R.id.activity_newvip_info_text).contains("服务"));
		return a;
	}

	static void click(NewVipActivity a, int grid, int i) {
		GridView g = a.findViewById(grid);
		// Fires the grid's item listener with a freshly built view; the position and the id are
		// both i.
		g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
	}

	static String cell(NewVipActivity a, int grid, int i) {
		GridView g = a.findViewById(grid);
		return text(g.getAdapter().getView(i, null, g), R.id.activity_newvip_qbe_text);
	}

	@Test
	public void buyFromBalance() {
		login();
		ActivityController<MyinfoActivity> info = Robolectric.buildActivity(MyinfoActivity.class).setup();
		waitFor(() -> text(info.get(), R.id.myinfo_myprice_text).equals("100.0谷粒"));
		NewVipActivity a = openVip(info.get());
		assertEquals(3, ((GridView) a.findViewById(R.id.mygridview)).getAdapter().getCount());
		assertEquals("普通会员", cell(a, R.id.mygridview, 0));
		assertEquals("30天", cell(a, R.id.mygridview1, 0));
		// The duration grid has at least four items; index 3 is 365 days.
		assertEquals("365天", cell(a, R.id.mygridview1, 3));
		// The default selection costs 90.0, a price that MemberUnlockTest relies on.
		assertEquals("90.0谷粒", text(a, R.id.activity_newvip_price_text));
		assertTrue(text(a, R.id.activity_newvip_info_text).contains("本次付费成功后,将转换为普通会员服务36"));
		// the top tier for a year costs more than the balance: balance alone is refused
		click(a, R.id.mygridview, 2);
		// The top tier for a year costs 300.0; against a 100.0 balance, 200.0 is left to pay in
		// cash.
		assertEquals("300.0谷粒", text(a, R.id.activity_newvip_price_text));
		assertEquals("余额不足       去充值", text(a, R.id.activity_newvip_yes_text));
		assertEquals("现金支付200.0元", text(a, R.id.activity_newvip_zhifb_text_hint));
		// After this choice the pay button refuses with a toast instead of starting a payment.
		a.findViewById(R.id.activity_newvip_zhifb_text).performClick();
		a.findViewById(R.id.activity_newvip_yes_text).performClick();
		toast("余额不足，请选择其他充值方式");
		// the first tier for 30 days, from the balance
		click(a, R.id.mygridview, 0);
		// The tier is clicked first, then the duration. 10.0 for 30 days fits the balance, so the
		// button reads 立即支付.
		click(a, R.id.mygridview1, 0);
		assertEquals("10.0谷粒", text(a, R.id.activity_newvip_price_text));
		assertEquals("立即支付", text(a, R.id.activity_newvip_yes_text));
		a.findViewById(R.id.activity_newvip_yes_text).performClick();
		toast("购买成功，感谢您的支持。");
		assertTrue(a.isFinishing());
		info.pause().stop().restart().start().resume();
		// 100.0 minus 10.0 leaves 90.0.
		waitFor(() -> text(info.get(), R.id.myinfo_myprice_text).equals("90.0谷粒"));
		assertEquals("升级为高级会员", text(info.get(), R.id.myinfo_uservip_text));
		// a renewal of the same tier keeps the time left
		a = openVip(info.get());
		assertTrue(text(a, R.id.activity_newvip_info_text).contains("新的购买不会对此产生影响"));
	}
}
