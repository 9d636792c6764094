/*
 * Seeds the logged-in user's shelf, wishlist and purchases through the APIs, then opens the
 * bookshelf from the user tab. It checks the counts in the tab labels, the bought-only filter and
 * removal in edit mode. It then re-adds the removed book from the bought-books screen and confirms
 * a fresh shelf counts it again.
 */
package com.calnorio.calnorio.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.MyBookActivity;
import com.calnorio.calnorio.activity.MyYjiBuyActivity;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.Books;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BookshelfTest extends AppTestCase {

	@Test
	public void shelfCountsFilterRemoveAndBoughtBooks() {
		LoginActivity a = login();
		// Each of the four replies bumps the counter, and the shelf opens only after all four so
		// it loads with every seeded book.
		int[] n = { 0 };
		new ContentApi(a).addBook(r -> n[0]++, "1");
		new ContentApi(a).addBook(r -> n[0]++, "4");
		// The shelf count of 3 covers books 1 and 4 plus bought book 2, while the wishlist holds
		// book 3.
		new BookApi(a).GetBookBuyYes(r -> n[0]++, "2");
		new ContentApi(a).addLove(r -> n[0]++, "3");
		waitFor(() -> n[0] == 4);

		MyBookActivity shelf = Mine.open(R.id.fragment_my_book_layout, MyBookActivity.class);
		GridView grid = shelf.findViewById(R.id.gridview);
		waitFor(() -> text(shelf, R.id.activity_mybook_mybook_text).equals("我的书架(3)")
				&& text(shelf, R.id.activity_mybook_mylove_text).equals("我的心愿单(1)")
				&& text(shelf, R.id.activity_mybook_mybuy_text).equals("已购买图书(1)"));
		assertEquals(3, grid.getAdapter().getCount());

		// The filter toggles: the first click shows only the bought book, and the second shows all
		// three again.
		shelf.findViewById(R.id.activity_mybook_mychoosebuy_text).performClick();
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("朝花夕拾", ((Books) grid.getAdapter().getItem(0)).name);
		shelf.findViewById(R.id.activity_mybook_mychoosebuy_text).performClick();
		assertEquals(3, grid.getAdapter().getCount());

		// The title bar's right text enters edit mode. The loop finds the bought book's cell by
		// name because the grid's order is not assumed.
		shelf.getActionBar().getCustomView().findViewById(R.id.right_text).performClick();
		int bought = 0;
		while (!((Books) grid.getAdapter().getItem(bought)).name.equals("朝花夕拾")) bought++;
		// Clicking the image of a freshly built cell selects that book, and the delete text then
		// removes it, bringing the count to 2.
		grid.getAdapter().getView(bought, null, grid).findViewById(R.id.item_imageview).performClick();
		shelf.findViewById(R.id.activity_mylove_buy_text).performClick();
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("我的书架(2)", text(shelf, R.id.activity_mybook_mybook_text));

		shelf.findViewById(R.id.activity_mybook_mybuy_text).performClick();
		// The label click only records the started Intent, so the bought-books screen is built by
		// hand from it.
		Intent boughtBooks = shadowOf(shelf).getNextStartedActivity();
		MyYjiBuyActivity buy = Robolectric.buildActivity(MyYjiBuyActivity.class, boughtBooks).setup().get();
		ListView list = buy.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		// The purchase time fills in after the adapter first shows, so the test waits for ten
		// characters of it.
		waitFor(() -> ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_yijbuy_buytime_text)).length() == 10);
		TextView add = list.getAdapter().getView(0, null, list).findViewById(R.id.item_yijbuy_addbook_text);
		assertEquals("加入书架", add.getText().toString());
		add.performClick();
		waitFor(() -> "加入书架成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the success toast, the button reads as already added, and a newly built shelf
		// counts three books again.
		assertEquals("已加入书架", add.getText().toString());
		MyBookActivity again = Robolectric.buildActivity(MyBookActivity.class).setup().get();
		waitFor(() -> text(again, R.id.activity_mybook_mybook_text).equals("我的书架(3)"));
	}
}
