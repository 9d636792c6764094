/*
 * Robolectric tests for the browsing lists: rankings, special price, free books, all books and a
 * single category. category opens the home screen's category grid and returns the intent that a
 * tapped cell starts. The free, all-books and category screens are built from that intent, so they
 * get the same extras the real tap sends. pages is run after each sort change to check that paging
 * and refresh keep the list unchanged.
 */
package com.calnorio.calnorio.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.*;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

public class BookListsTest extends Screens {

	/** What the home screen's category grid starts for its i-th category. */
	static Intent category(int i) {
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		click(home, R.id.fragment_homebook_lingyu_text);
		// The grid only exists after the click swaps in its fragment; findViewById returns null
		// until then.
		waitFor(() -> home.findViewById(R.id.gridview) != null);
		GridView grid = home.findViewById(R.id.gridview);
		// Waits for more than i cells so that cell i exists to be tapped.
		waitFor(() -> count(grid) > i);
		tap(grid, i);
		return shadowOf(home).getNextStartedActivity();
	}

	/** Checks that pulling up adds nothing past the last page and pulling down shows the list again. */
	static void pages(ListView list, Object pull) {
		// Takes the row count and first id before paging, so both pulls can be compared against
		// them.
		int n = count(list), top = id(list, 0);
		pull(pull, false);
		assertEquals(n, count(list));
		pull(pull, true);
		assertEquals(n, count(list));
		// The refresh must bring back the same first row, so a refresh that reorders the list
		// fails here.
		assertEquals(top, id(list, 0));
	}

	@Test
	public void rankingsShowFourLists() {
		RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
		ListView list = rank.findViewById(R.id.listview);
		waitFor(() -> count(list) > 0);
		assertEquals(1, id(list, 0));
		// rowOf finds the row that holds id 2, wherever it sits; that book's rating bar must read
		// 4.
		assertEquals(4f, ((RatingBar) row(list, rowOf(list, 2)).findViewById(R.id.activity_bookdetail_rating)).getRating(), 0);
		// bestsellers of the month, of all time; good reviews of the month, of all time
		int[] tabs = { R.id.activity_bookdetail_detail_text, R.id.activity_bookdetail_all_text, R.id.activity_bookdetail_listen_text,
				R.id.activity_bookdetail_all_text };
		// Expected first ids per tab. all_text is clicked twice, and with listen_text in between,
		// the same button gives 2 the first time and 1 the second.
		int[] firsts = { 3, 2, 1, 1 };
		for (int i = 0; i < 4; i++) {
			// Taken before the click, so the wait below only passes on a redraw that this tab
			// change caused.
			BooleanSupplier replied = redrawn(list);
			rank.findViewById(tabs[i]).performClick();
			waitFor(replied);
			assertEquals(firsts[i], id(list, 0));
			// The list's parent is what gets pulled on this screen.
			pages(list, list.getParent());
		}
		tap(list, 0);
		next(rank, NewBookDetailActivity.class);
	}

	@Test
	public void specialPriceListPages() {
		TePriceActivity special = Robolectric.buildActivity(TePriceActivity.class).setup().get();
		ListView list = special.findViewById(R.id.listview);
		waitFor(() -> count(list) > 0);
		pages(list, list.getParent());
		assertEquals(3, id(list, 0));
		tap(list, 0);
		assertEquals(3, nextId(special, NewBookDetailActivity.class));
	}

	@Test
	public void freeBooksListPages() {
		FreeBookActivity free = Robolectric.buildActivity(FreeBookActivity.class, category(1)).setup().get();
		ListView list = free.findViewById(R.id.listview);
		waitFor(() -> count(list) > 0);
		pages(list, list.getParent());
		assertEquals(6, id(list, 0));
		tap(list, 0);
		next(free, NewBookDetailActivity.class);
	}

	@Test
	public void allBooksNewestAndHottest() {
		AllBookNewActivity all = Robolectric.buildActivity(AllBookNewActivity.class, category(0)).setup().get();
		ListView list = all.findViewById(R.id.mylist);
		waitFor(() -> count(list) > 0);
		int n = count(list);
		click(all, R.id.activity_lingydetail_hot_text);
		// The sorted reply must come back with the same number of rows as the first load.
		waitFor(() -> count(list) == n);
		assertEquals(1, id(list, 0));
		click(all, R.id.activity_lingydetail_news_text);
		waitFor(() -> count(list) == n);
		assertEquals(6, id(list, 0));
		tap(list, 0);
		assertEquals(6, nextId(all, NewBookDetailActivity.class));
	}

	@Test
	public void categoryKeepsItsSortAndIsFavoured() {
		// Favouring a category needs a logged-in reader.
		login();
		LingYdetailActivity novels = Robolectric.buildActivity(LingYdetailActivity.class, category(6)).setup().get();
		ListView list = novels.findViewById(R.id.mylist);
		waitFor(() -> count(list) > 0);
		assertEquals(5, id(list, 0));
		click(novels, R.id.activity_lingydetail_hot_text);
		answered();
		// Here the pull target is the view with id pull rather than the list's parent.
		pages(list, novels.findViewById(R.id.pull));
		// After both pulls the hot order still puts id 1 first, so refreshing keeps the chosen
		// sort.
		assertEquals(1, id(list, 0));
		ImageButton fav = novels.findViewById(R.id.activity_lingydetail_fav_iv);
		fav.performClick();
		waitFor(() -> image(fav) == R.drawable.ui_ratingbar_big_check);
		// A second screen built from a fresh category intent shows the favourite as stored, not
		// just drawn on the first screen.
		LingYdetailActivity again = Robolectric.buildActivity(LingYdetailActivity.class, category(6)).setup().get();
		ImageButton fav2 = again.findViewById(R.id.activity_lingydetail_fav_iv);
		assertEquals(R.drawable.ui_ratingbar_big_check, image(fav2));
		// Clicking again removes the favourite, so the icon returns to its unchecked drawable.
		fav2.performClick();
		waitFor(() -> image(fav2) == R.drawable.ui_ratingbar_big);
	}
}
