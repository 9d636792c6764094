/*
 * Robolectric tests for the discovery page. find opens it from the home screen and waits until all
 * five horizontal rows have children, so taps have targets. The first test refreshes the page,
 * scrolls the essay row, and taps row items and banners to check each started intent. The second
 * opens each row header's hot grid, pages it, and follows the author page's more button to the
 * alphabetical list.
 */
package com.calnorio.calnorio.browse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.*;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.view.HorizontalListView;
import com.calnorio.calnorio.view.MyViewPagerBanners;
import com.calnorio.calnorio.view.SideBar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindTest extends Screens {

	HomeFragmentActivity find() {
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		click(home, R.id.activity_home_serch_layout);
		// The chup row appearing shows that the fragment has been inflated.
		waitFor(() -> home.findViewById(R.id.fragment_find_chup_scrollview) != null);
		int[] rows = { R.id.fragment_find_book_scrollview, R.id.fragment_find_essay_scrollview, R.id.fragment_find_aouter_scrollview,
				R.id.fragment_find_zhubo_scrollview, R.id.fragment_find_chup_scrollview };
		for (int row : rows) waitFor(() -> ((HorizontalListView) home.findViewById(row)).getChildCount() > 0);
		return home;
	}

	@Test
	public void findRowsAndBannersOpenTheirTargets() {
		HomeFragmentActivity home = find();
		View page = home.findViewById(R.id.fragment_find_book_scrollview);
		while (page.getId() != R.id.pull) page = (View) page.getParent();
		HorizontalListView essays = home.findViewById(R.id.fragment_find_essay_scrollview);
		java.util.function.BooleanSupplier refreshed = redrawn(essays);
		pull(page, true);
		// Also waits for layout to settle, so the second child's left edge is read at its final
		// position.
		waitFor(() -> refreshed.getAsBoolean() && !essays.isLayoutRequested());
		View second = essays.getChildAt(1);
		int left = second.getLeft();
		touch(essays, 300, 500, 20);
		// The drag must scroll the row, moving the second child to the left of where it started.
		waitFor(() -> second.getLeft() < left);
		tapChild(essays, second);
		assertEquals(201, nextId(home, EssayDetailActivity.class));
		HorizontalListView books = home.findViewById(R.id.fragment_find_book_scrollview);
		tapChild(books, books.getChildAt(0));
		assertEquals(2, nextId(home, NewBookDetailActivity.class));
		int[] people = { R.id.fragment_find_aouter_scrollview, R.id.fragment_find_zhubo_scrollview, R.id.fragment_find_chup_scrollview };
		OtherMenu.IntentActivity[] menus = { OtherMenu.IntentActivity.author, OtherMenu.IntentActivity.zhubo, OtherMenu.IntentActivity.chup };
		for (int i = 0; i < 3; i++) {
			HorizontalListView row = home.findViewById(people[i]);
			tapChild(row, row.getChildAt(0));
			Intent detail = next(home, FindAllDetailActivity.class);
			assertEquals(menus[i], detail.getSerializableExtra("menu"));
			// In all three people rows the first entry has id 1; the menu extra tells the targets
			// apart.
			assertEquals(1, detail.getIntExtra("id", 0));
		}
		// banners: find_top_banner's author page, then recharge (which needs a signed-in reader)
		ViewPager pager = (ViewPager) ((MyViewPagerBanners) page.findViewById(R.id.fragment_tuijian_viewpager)).getChildAt(0);
		waitFor(() -> pager.getChildCount() > 0);
		page(pager).performClick();
		Intent author = next(home, FindAllDetailActivity.class);
		assertEquals(2, author.getIntExtra("id", 0));
		// Page 3 is the recharge banner, which sends a guest to login.
		pager.setCurrentItem(3, false);
		page(pager).performClick();
		next(home, LoginActivity.class);
		click(home, R.id.right);
		next(home, NewSearchActivity.class);
	}

	@Test
	public void rowHeadersOpenHotAndMoreOpensTheAlphabet() {
		HomeFragmentActivity home = find();
		int[] heads = { R.id.fragment_find_book_layout, R.id.fragment_find_essay_layout, R.id.fragment_find_aouter_layout };
		Class<?>[] targets = { NewBookDetailActivity.class, EssayDetailActivity.class, FindAllDetailActivity.class };
		// Keeps the last hot screen, the author one, for the more button after the loop.
		HotActivity authors = null;
		for (int i = 0; i < 3; i++) {
			home.findViewById(heads[i]).performClick();
			HotActivity hot = Robolectric.buildActivity(HotActivity.class, next(home, HotActivity.class)).setup().get();
			GridView grid = hot.findViewById(R.id.gridview);
			waitFor(() -> count(grid) > 0);
			int n = count(grid);
			pull(hot.findViewById(R.id.pull), false);
			pull(hot.findViewById(R.id.pull), true);
			// After pulling up and then down, the grid must return to its first row count.
			waitFor(() -> count(grid) == n);
			tap(grid, 0);
			next(hot, targets[i]);
			authors = hot;
		}
		click(authors, R.id.right_text);
		AllBookActivity all = Robolectric.buildActivity(AllBookActivity.class, next(authors, AllBookActivity.class)).setup().get();
		ListView list = all.findViewById(R.id.listview);
		waitFor(() -> count(list) > 2);
		SideBar bar = all.findViewById(R.id.sideBar);
		// With the height split into 27 equal slots, 25.5/27 touches the middle of the slot at
		// index 25.
		touch(bar, 5, bar.getHeight() * 25.5f / 27, 5);
		assertEquals("Z", text(all, R.id.dialog));
		// Touching Z selects the last row of the list.
		assertEquals(count(list) - 1, list.getSelectedItemPosition());
	}
}
