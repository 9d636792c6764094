/*
 * Drives the wishlist end to end against the API server. It adds three books through ContentApi,
 * opens the wishlist from the shelf screen and checks the toast for a buy with nothing selected.
 * It then selects two books, buys them through the price dialog, and checks the unbought row, the
 * remaining list and the user's balance. Finally it removes the last book in edit mode and
 * confirms that a freshly built wishlist screen loads empty. Every step after a network call waits
 * on a condition with waitFor, because the results arrive asynchronously.
 */
package com.calnorio.calnorio.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.MyBookActivity;
import com.calnorio.calnorio.activity.MyLoveActivity;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.Books;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WishlistTest extends AppTestCase {

	@Test
	public void chooseBuyAndRemoveWishlistBooks() {
		LoginActivity a = login();
		// A one-element array lets the lambda callbacks count finished adds; the wait below needs
		// all three before the shelf is opened.
		int[] n = { 0 };
		for (String id : new String[] { "2", "3", "4" }) new ContentApi(a).addLove(r -> n[0]++, id);
		waitFor(() -> n[0] == 3);
		MyBookActivity shelf = Robolectric.buildActivity(MyBookActivity.class).setup().get();
		// The shelf's myLoveAppbean field must be filled before the wishlist entry is tapped.
		waitFor(() -> shelf.myLoveAppbean != null);
		shelf.findViewById(R.id.activity_mybook_mylove_text).performClick();
		// The wishlist screen is built from the intent the shelf actually started, so it gets the
		// same extras it would get in the app.
		MyLoveActivity love = Robolectric.buildActivity(MyLoveActivity.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
		ListView list = love.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 3);
		TextView total = love.findViewById(R.id.activity_mylove_number_text);
		love.findViewById(R.id.activity_mylove_buy_text).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 3; i++) {
			String name = ((Books) list.getAdapter().getItem(i)).name;
			// Every book except 呼兰河传 is selected, which gives the two-item total of 16.0 checked
			// next; clicking with the adapter's own row view makes the activity's item listener
			// run.
			if (!name.equals("呼兰河传")) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		}
		assertEquals("选中2件,总计16.0谷粒", total.getText().toString());
		// every row shows its choose mark; the book with no special discount shows no rate
		int rest = 0;
		while (!((Books) list.getAdapter().getItem(rest)).name.equals("呼兰河传")) rest++;
		View row = list.getAdapter().getView(rest, null, list);
		ImageView mark = row.findViewById(R.id.item_mylove_choose_image);
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertEquals(R.drawable.ui_mylove_unselected, shadowOf(mark.getDrawable()).getCreatedFromResId());
		assertEquals("", text(row, R.id.item_mylove_nowprice_text));
		// (rest + 1) % 3 picks some other row and wraps to 0 when rest is 2; any row other than
		// 呼兰河传 was selected above, so it must show the selected drawable.
		mark = list.getAdapter().getView((rest + 1) % 3, null, list).findViewById(R.id.item_mylove_choose_image);
		assertEquals(R.drawable.ui_mylove_selected, shadowOf(mark.getDrawable()).getCreatedFromResId());

		love.findViewById(R.id.activity_mylove_buy_text).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("售价:16.0谷粒", ((TextView) dialog.findViewById(R.id.mydialog_price)).getText().toString());
		dialog.findViewById(R.id.mydialog_buy).performClick();
		waitFor(() -> "购买成功!".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 1);
		assertEquals("呼兰河传", ((Books) list.getAdapter().getItem(0)).name);
		// The balance is read from the shared UserDataLoader.userInfo, so the purchase has to
		// update that in-memory user, not only the server.
		assertEquals(84f, UserDataLoader.userInfo.balance, 0.001);

		// After the action bar's right text is tapped, the next click on the buy text is expected
		// to empty the list rather than leave the book there.
		love.getActionBar().getCustomView().findViewById(R.id.right_text).performClick();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		love.findViewById(R.id.activity_mylove_buy_text).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
		MyLoveActivity again = Robolectric.buildActivity(MyLoveActivity.class).setup().get();
		ListView fresh = again.findViewById(R.id.listview);
		// The fresh screen's loading dialog must close first; otherwise an empty count could only
		// mean the data had not arrived yet.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, fresh.getAdapter().getCount());
	}
}
