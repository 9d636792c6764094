/*
 * Creates the logged-in user's payment records through the APIs, then checks ExpenseActivity's
 * three tabs: recharges with their pay buttons and paging, memberships, and bought books. Every
 * record request is counted through a shared counter and awaited, so the screen opens on a known
 * set of records.
 */
package com.calnorio.calnorio.wallet;

import static com.calnorio.calnorio.wallet.RechargeTest.toast;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.ExpenseActivity;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.adapter.PayRecordAdapter;
import com.calnorio.calnorio.adapter.PayRecordAdapter2;
import com.calnorio.calnorio.adapter.PayRecordAdapter3;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.api.UserApi;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExpenseTest extends AppTestCase {

	/**
	 * Looks through the pager's current children for the list with the given adapter class; a page
	 * the pager has not built yet gives null, which the caller waits out.
	 */
	static ListView list(ExpenseActivity a, Class<?> adapter) {
		ViewGroup pager = a.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView l = pager.getChildAt(i).findViewById(R.id.listview);
			if (adapter.isInstance(l.getAdapter())) return l;
		}
		return null;
	}

	static View row(ListView l, int i) {
		return l.getAdapter().getView(i, null, l);
	}

	@Test
	public void recordsTabsPayButtonAndPaging() {
		LoginActivity login = login();
		// A one-element array is a counter that the callbacks can change.
		int[] n = { 0 };
		// 41 recharges of 1 are made, one more than the first page of 40, so the pull must fetch
		// exactly one more row.
		for (int i = 1; i <= 41; i++) new UserApi(login).setUserRecharge(r -> n[0]++, 1, "alipay");
		new BookApi(login).GetBookBuyYes(r -> n[0]++, "2");
		waitFor(() -> n[0] == 42);
		// The membership is bought only after all 42 earlier calls have answered.
		new ContentApi(login).BuyVip(r -> n[0]++, "30", "basic");
		waitFor(() -> n[0] == 43);
		ExpenseActivity a = Robolectric.buildActivity(ExpenseActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabindicator)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("谷粒充值", ((TextView) tabs.getChildAt(0)).getText().toString());
		ListView recharges = list(a, PayRecordAdapter2.class);
		waitFor(() -> recharges.getAdapter().getCount() == 40);
		// The list is scrolled to its last row, and the wait lets the layout settle before the
		// pull.
		recharges.setSelection(39);
		waitFor(() -> recharges.getLastVisiblePosition() == 39);
		pullUp(recharges);
		waitFor(() -> recharges.getAdapter().getCount() == 41);
		assertEquals("充值1.0谷粒", text(row(recharges, 40), R.id.pay_record_number));
		assertEquals("花费1.0元", text(row(recharges, 40), R.id.pay_record_price));
		View pay = row(recharges, 0).findViewById(R.id.pay_record_status_1);
		assertEquals("支付", text(row(recharges, 0), R.id.pay_record_status_1));
		// The first attempt ends in failure. Once the next pay result is set to status 9000, the
		// same button succeeds and the row turns to paid.
		pay.performClick();
		toast("支付失败");
		PayTask.setNextResult("resultStatus={9000};memo={};result={}");
		pay.performClick();
		toast("支付成功!");
		assertEquals("已支付", text(row(recharges, 0), R.id.pay_record_status_1));
		// The 79 follows from the seed balance of 100 shown on the profile, minus 12 for the book
		// and 10 for the membership, plus the one recharge just paid.
		waitFor(() -> UserDataLoader.userInfo.balance == 79f);

		ViewPager pager = a.findViewById(R.id.viewpager);
		// Tapping a tab title moves the pager to that page.
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		ListView members = list(a, PayRecordAdapter.class);
		waitFor(() -> members.getAdapter().getCount() == 1);
		assertEquals("普通会员", text(row(members, 0), R.id.pay_record_time));
		assertEquals("10谷粒", text(row(members, 0), R.id.pay_record_price));
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		// The third page may not be built yet when its tab is tapped, so the test waits for the
		// lookup itself.
		waitFor(() -> list(a, PayRecordAdapter3.class) != null && list(a, PayRecordAdapter3.class).getAdapter().getCount() == 1);
		ListView books = list(a, PayRecordAdapter3.class);
		assertEquals("朝花夕拾", text(row(books, 0), R.id.pay_record_number));
		assertEquals("花费12谷粒", text(row(books, 0), R.id.pay_record_price));
	}

	/** Drags the list's pull-to-refresh parent upwards, as a finger asking for the next page. */
	static void pullUp(ListView list) {
		ViewGroup pull = (ViewGroup) list.getParent();
		long t = SystemClock.uptimeMillis();
		// Same gesture as the search helper: down at y 400, a 10 px move, a move to the top, then
		// lift, all with one timestamp.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 390, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 0, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
	}
}
