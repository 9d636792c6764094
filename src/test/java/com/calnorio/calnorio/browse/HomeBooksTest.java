/*
 * Checks the home screen's book tabs: the recommend list with its banners and shortcut images, the
 * paged new-books list with its listened marks, and the categories grid. Each test builds
 * HomeFragmentActivity, waits for server data to fill a list or grid, then taps rows or views and
 * checks which activity, and often which id, the recorded intent names. The categories test also
 * rebuilds the activity to check that the grid fills again.
 */
package com.calnorio.calnorio.browse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.*;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.view.MyViewPagerBanners;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class HomeBooksTest extends Screens {

	/**
	 * Returns a new home activity taken through create, start and resume on every call.
	 */
	HomeFragmentActivity home() {
		return Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
	}

	@Test
	public void recommendShowsBannersBooksAndShortcuts() {
		login();
		HomeFragmentActivity home = home();
		ListView list = home.findViewById(R.id.fragment_tuijian_mylist);
		waitFor(() -> count(list) > 0);
		int n = count(list);
		// A header pull reloads the recommendations without adding rows, so the count must match
		// the one taken before.
		pull(home.findViewById(R.id.pull), true);
		assertEquals(n, count(list));
		// The first row opens the detail of book id 2 in the seeded data.
		tap(list, 0);
		assertEquals(2, nextId(home, NewBookDetailActivity.class));
		// the seed's two banners: turning to any page shows its advert, a tap opens its target
		ViewPager pager = (ViewPager) ((MyViewPagerBanners) home.findViewById(R.id.fragment_tuijian_viewpager)).getChildAt(0);
		waitFor(() -> pager.getChildCount() > 0);
		// Pages are set without smooth scrolling so page(pager) sees the new page at once; item 2
		// opens book 3 and item 3 opens the VIP screen.
		pager.setCurrentItem(2, false);
		page(pager).performClick();
		assertEquals(3, nextId(home, NewBookDetailActivity.class));
		pager.setCurrentItem(3, false);
		page(pager).performClick();
		next(home, NewVipActivity.class);
		// Each shortcut image opens its own screen, checked in turn.
		click(home, R.id.fragment_tuijian_sales_image);
		next(home, TePriceActivity.class);
		click(home, R.id.fragment_tuijian_rank_image);
		next(home, RankActivity.class);
		click(home, R.id.fragment_tuijian_topic_image);
		next(home, BookDanActivity.class);
	}

	@Test
	public void newBooksPageAndShowListenedMarks() {
		login();
		HomeFragmentActivity home = home();
		// A one-element array lets the lambda set the flag; waiting on it makes sure book 1 is
		// recorded as listened before the list loads.
		boolean[] marked = { false };
		new ContentApi(home).addLinsterBook(r -> marked[0] = true, 1);
		waitFor(() -> marked[0]);
		click(home, R.id.fragment_homebook_new_text);
		waitFor(() -> home.findViewById(R.id.listview) != null);
		ListView list = home.findViewById(R.id.listview);
		waitFor(() -> count(list) > 1);
		int n = count(list);
		// three to a page: each footer pull asks for the page after the rows shown (the list's first row is its header)
		ReflectionHelpers.setField(ReflectionHelpers.getField(ReflectionHelpers.getField(home, "bookFragment"), "newFragment"), "pageSize", 3);
		pull(list.getParent(), true);
		// With a page size of 3, the header pull reloads page one: the header plus three rows.
		waitFor(() -> count(list) == 1 + 3);
		pull(list.getParent(), false);
		// The first footer pull appends the next three rows.
		waitFor(() -> count(list) == 1 + 6);
		pull(list.getParent(), false);
		// The next pull brings the remaining rows, back to the count seen with the default page
		// size; one more pull finds nothing and adds no row.
		waitFor(() -> count(list) == n);
		pull(list.getParent(), false);
		assertEquals(n, count(list));
		// Book 1 shows the listened mark recorded above, while book 2 does not.
		int book1 = rowOf(list, 1);
		assertEquals(View.VISIBLE, row(list, book1).findViewById(R.id.homebook_item_yuy_image).getVisibility());
		assertEquals(View.GONE, row(list, rowOf(list, 2)).findViewById(R.id.homebook_item_yuy_image).getVisibility());
		// The refresh_unlisten broadcast for id 1 must clear that row's mark.
		home.sendBroadcast(new Intent("refresh_unlisten").putExtra("id", 1));
		waitFor(() -> row(list, book1).findViewById(R.id.homebook_item_yuy_image).getVisibility() == View.GONE);
		tap(list, book1);
		assertEquals(1, nextId(home, NewBookDetailActivity.class));
	}

	@Test
	public void categoriesOpenTheScreenTheirGotoNames() {
		HomeFragmentActivity home = home();
		click(home, R.id.fragment_homebook_lingyu_text);
		waitFor(() -> home.findViewById(R.id.gridview) != null);
		GridView grid = home.findViewById(R.id.gridview);
		waitFor(() -> count(grid) > 6);
		// Targets are in grid order, the fourth cell opening the free-books screen again; the loop
		// keeps the last intent, which names the category screen with type book and id 11.
		Class<?>[] targets = { AllBookNewActivity.class, FreeBookActivity.class, HotActivity.class, FreeBookActivity.class,
				TePriceActivity.class, RankActivity.class, LingYdetailActivity.class };
		Intent intent = null;
		for (int i = 0; i < targets.length; i++) {
			tap(grid, i);
			intent = next(home, targets[i]);
		}
		assertEquals("book", intent.getStringExtra("type"));
		assertEquals(11, intent.getIntExtra("id", 0));
		// made again by the system, the grid lists the categories once more
		ActivityController<HomeFragmentActivity> again = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
		click(again.get(), R.id.fragment_homebook_lingyu_text);
		waitFor(() -> again.get().findViewById(R.id.gridview) != null);
		// recreate destroys and rebuilds the activity as the system would, and the rebuilt grid
		// must fill past six cells again.
		again.recreate();
		waitFor(() -> again.get().findViewById(R.id.gridview) != null && count((GridView) again.get().findViewById(R.id.gridview)) > 6);
	}
}
