/*
 * Checks that buying a membership unlocks a paid book. lockOfSecondItem opens book 3's detail
 * screen and reports which drawable the lock of its second list item shows. The test reads that
 * lock before and after a purchase, and the purchase reuses openVip from VipTest and the toast
 * check from RechargeTest. The profile screen is then cycled through its lifecycle so its balance
 * can be compared: 100.0 less the 90.0 default price leaves 10.0.
 */
package com.calnorio.calnorio.wallet;

import static com.calnorio.calnorio.wallet.RechargeTest.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.MyinfoActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.NewVipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MemberUnlockTest extends AppTestCase {

	/** The lock icon of the book's second item, as the book screen shows it. */
	static int lockOfSecondItem(int book) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBookDetailActivity.class).putExtra("id", book);
		NewBookDetailActivity a = Robolectric.buildActivity(NewBookDetailActivity.class, intent).setup().get();
		// The list is filled after the screen starts. Index 1 below needs at least two rows, so
		// the test waits for an adapter whose count is above 1.
		waitFor(() -> a.findViewById(R.id.mylist2) != null && ((ListView) a.findViewById(R.id.mylist2)).getAdapter() != null
				&& ((ListView) a.findViewById(R.id.mylist2)).getAdapter().getCount() > 1);
		ListView list = a.findViewById(R.id.mylist2);
		// getView with no recycled view builds a fresh row from the adapter's current data, so the
		// lock seen is the one for the data just loaded.
		ImageView image = list.getAdapter().getView(1, null, list).findViewById(R.id.item_bookdetailisten_lock_image);
		assertEquals(View.VISIBLE, image.getVisibility());
		// getCreatedFromResId gives the drawable resource the image was set from, so callers
		// compare the result with R.drawable ids.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void membershipUnlocksAPaidBook() {
		login();
		assertEquals(R.drawable.ui_bookdetail_lock, lockOfSecondItem(3));
		ActivityController<MyinfoActivity> info = Robolectric.buildActivity(MyinfoActivity.class).setup();
		NewVipActivity vip = VipTest.openVip(info.get());
		// Pays with the screen's default selection, which VipTest shows costs 90.0 from the
		// balance.
		vip.findViewById(R.id.activity_newvip_yes_text).performClick();
		toast("购买成功，感谢您的支持。");
		// Stopping and restarting the profile screen makes it show the balance after the purchase.
		info.pause().stop().restart().start().resume();
		waitFor(() -> text(info.get(), R.id.myinfo_myprice_text).equals("10.0谷粒"));
		assertEquals(R.drawable.ui_bookdetail_unlock, lockOfSecondItem(3));
	}
}
