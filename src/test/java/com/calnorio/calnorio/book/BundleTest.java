/*
 * Robolectric tests for buying a book bundle. openFromList opens the bundle list, waits for its
 * two rows, clicks one, checks that the started intent targets the bundle detail screen, then
 * builds that screen from the same intent and waits for its books to load. The purchase test needs
 * a logged-in reader and reads the balance before buying, so the later balance check can compare
 * against it.
 */
package com.calnorio.calnorio.book;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.BookDanActivity;
import com.calnorio.calnorio.activity.BookDanDetailActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BundleTest extends AppTestCase {

	static BookDanDetailActivity openFromList(int row) {
		BookDanActivity list = Robolectric.buildActivity(BookDanActivity.class).setup().get();
		ListView view = list.findViewById(R.id.listview);
		// The list is expected to hold exactly two bundles; any other count never satisfies this
		// wait.
		waitFor(() -> view.getAdapter().getCount() == 2);
		// getView(row, null, view) inflates a fresh row view to pass to the click, with row used
		// as both the position and the id.
		view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(BookDanDetailActivity.class.getName(), next.getComponent().getClassName());
		BookDanDetailActivity a = Robolectric.buildActivity(BookDanDetailActivity.class, next).setup().get();
		ListView books = a.findViewById(R.id.mylist);
		waitFor(() -> books.getAdapter().getCount() > 0);
		return a;
	}

	@Test
	public void bundleDetailAndBuyingIt() {
		login();
		// Read after login and before the purchase, so the check further down sees only the 21.6
		// deduction.
		float balance = UserDataLoader.userInfo.balance;
		BookDanDetailActivity a = openFromList(0);
		assertEquals("鲁迅作品套装", text(a, R.id.activity_boodan_name_text));
		assertEquals("未购买2本", text(a, R.id.activity_boodan_num_text));
		assertEquals("购买     21.6谷粒", text(a, R.id.activity_bookdetail_buy_text));
		ListView books = a.findViewById(R.id.mylist);
		books.performItemClick(books.getAdapter().getView(1, null, books), 1, 1);
		// The second book of the bundle carries id 5; the 0 default means a missing extra would
		// fail here.
		assertEquals(5, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));

		a.findViewById(R.id.activity_bookdetail_buy_text).performClick();
		View d = BookDetailTest.buyDialog();
		assertEquals("售价:21.6谷粒", BookDetailTest.text(d, R.id.mydialog_price));
		d.findViewById(R.id.mydialog_buy).performClick();
		// The purchase finishes asynchronously, so the test waits for the button label to change
		// rather than checking right away.
		waitFor(() -> "已购买".equals(text(a, R.id.activity_bookdetail_buy_text)));
		assertEquals("购买成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(balance - 21.6f, UserDataLoader.userInfo.balance, 0.001);
		// A newly built detail screen shows that the purchased state comes back from stored data,
		// not from the old activity's views.
		BookDanDetailActivity again = openFromList(0);
		waitFor(() -> "已购买".equals(text(again, R.id.activity_bookdetail_buy_text)));
		assertEquals(View.GONE, again.findViewById(R.id.layout2).getVisibility());
		assertEquals("未购买0本", text(again, R.id.activity_boodan_num_text));
	}
}
