/*
 * Opens the profile screen for an author, a recorder or a publisher with the extras the Find page
 * uses, then checks its paged rows, playback from the essays tab, the favourite toggle and the
 * comments link. open() returns only after the profile name has loaded. rows() checks whichever
 * tab is shown, so essays() switches tab before reusing it.
 */
package com.calnorio.calnorio.browse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.*;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.*;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** FindAllDetailActivity, started as the Find page's rows start it. */
public class PeopleTest extends Screens {

	/**
	 * Waiting for the seeded name proves the profile reply arrived before any row is read.
	 */
	static FindAllDetailActivity open(IntentActivity menu, int id, String name) {
		Intent intent = new Intent().putExtra("id", id).putExtra("title", "详情").putExtra("menu", menu);
		FindAllDetailActivity page = Robolectric.buildActivity(FindAllDetailActivity.class, intent).setup().get();
		waitFor(() -> name.equals(text(page, R.id.activity_findall_name_text)));
		return page;
	}

	/** The shown tab's rows: they page, and a pull down brings the same rows again. */
	static ListView rows(FindAllDetailActivity page, int first) {
		ListView list = page.findViewById(R.id.mylist);
		waitFor(() -> count(list) > 0);
		int n = count(list);
		// A pull up finds no next page and a pull down reloads the first page, so both leave the
		// count at n.
		pull(page.findViewById(R.id.pull), false);
		assertEquals(n, count(list));
		pull(page.findViewById(R.id.pull), true);
		assertEquals(n, count(list));
		assertEquals(first, id(list, 0));
		return list;
	}

	static void essays(FindAllDetailActivity page, int first) {
		// This text switches the screen to its essays tab, and rows() then reads that tab's list.
		click(page, R.id.activity_bookdetail_detail_text);
		ListView list = rows(page, first);
		tap(list, 0);
		next(page, PlayActivity.class);
	}

	@Test
	public void authorProfileBooksEssaysFavouriteComments() {
		login();
		FindAllDetailActivity page = open(IntentActivity.author, 1, "鲁迅");
		assertEquals("收藏", text(page, R.id.activity_findalldetail_collect_text));
		ListView books = rows(page, 6);
		tap(books, 0);
		assertEquals(6, nextId(page, NewBookDetailActivity.class));
		essays(page, 203);
		click(page, R.id.activity_findalldetail_collect_ly);
		waitFor(() -> "已收藏".equals(text(page, R.id.activity_findalldetail_collect_text)));
		// A second, freshly built screen for the same author shows the collected label, so the
		// favourite came back from the server rather than from this screen's state.
		assertEquals("已收藏", text(open(IntentActivity.author, 1, "鲁迅"), R.id.activity_findalldetail_collect_text));
		// Clicking again removes the favourite, leaving the author uncollected once the label
		// reverts.
		click(page, R.id.activity_findalldetail_collect_ly);
		waitFor(() -> "收藏".equals(text(page, R.id.activity_findalldetail_collect_text)));
		// The title bar's right text opens comments, keyed by type "authors" and the profile's id.
		click(page, R.id.right_text);
		Intent comments = next(page, CommitActivity.class);
		assertEquals("authors", comments.getStringExtra("type"));
		assertEquals(1, comments.getIntExtra("id", 0));
	}

	@Test
	public void recorderBooksAndEssays() {
		// These profiles are opened without a login.
		FindAllDetailActivity page = open(IntentActivity.zhubo, 1, "王播音");
		rows(page, 5);
		essays(page, 203);
	}

	@Test
	public void publisherProfileAndBooks() {
		FindAllDetailActivity page = open(IntentActivity.chup, 1, "人民文学出版社");
		rows(page, 5);
	}
}
