/*
 * Opens book 4 with no reader logged in. Row 0 must show no lock drawable and row 1 must show the
 * lock. Each of the five action buttons, and a tap on the locked row, must then lead to the login
 * screen.
 */
package com.calnorio.calnorio.book;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;

import org.junit.Test;

/** Without a logged-in reader every paid item is locked and each action asks for the login. */
public class GuestBookTest extends AppTestCase {

	@Test
	public void guestIsSentToLogin() {
		NewBookDetailActivity a = BookDetailTest.open(4);
		// lock returns 0 for the free first row, meaning no lock drawable is set.
		assertEquals(0, BookDetailTest.lock(BookDetailTest.row(a, 0)));
		assertEquals(R.drawable.ui_bookdetail_lock, BookDetailTest.lock(BookDetailTest.row(a, 1)));
		int[] actions = { R.id.activity_bookdetail_buy_text, R.id.activity_bookdetail_gouwu_text, R.id.activity_bookdetail_book_text,
				R.id.activity_bookdetail_lister_text, R.id.activity_bookdetail_minpingf_text };
		for (int action : actions) {
			a.findViewById(action).performClick();
			BookDetailTest.next(a, LoginActivity.class);
		}
		ListView list = a.findViewById(R.id.mylist2);
		list.performItemClick(BookDetailTest.row(a, 1), 1, 1);
		BookDetailTest.next(a, LoginActivity.class);
		// Once the six expected login intents are checked, nothing may remain queued, so no action
		// may start an extra screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
