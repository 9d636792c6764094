/*
 * Exercises NewSearchActivity: the hot keywords and history shown in the fragment area, the two
 * result tabs in the view pager, and paging and opening from the result lists. The helpers find
 * the list a person would see by walking only the shown views, because the same area holds
 * different lists in turn. Searches are answered asynchronously, so results are awaited through
 * the tab titles, which carry the result counts in parentheses.
 */
package com.calnorio.calnorio.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.NewSearchActivity;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.adapter.EssayListAdapter;
import com.calnorio.calnorio.play.PlayQueue;
import com.calnorio.calnorio.view.MyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SearchTest extends AppTestCase {

	static NewSearchActivity open(String keyword) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class);
		// Without a keyword the screen opens on the hot keyword list; with one it searches as soon
		// as it opens.
		if (keyword != null) intent.putExtra("keyword", keyword);
		return Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
	}

	/** The shown list within a view: the hot keywords, the history or the current result tab. */
	static ListView find(View v) {
		// Views that are not shown are skipped along with their children, so hidden pages and
		// lists are never returned; the walk is depth first and stops at the first shown list.
		if (v == null || !v.isShown()) return null;
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = find(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		return null;
	}

	static void tapRow(ListView list, int position) {
		// The adapter's own item id is passed, so listeners that read the id see what the list
		// itself would send.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	static void searchFor(NewSearchActivity a, String keyword) {
		a.searchInput.setText(keyword);
		a.findViewById(R.id.search_submit).performClick();
	}

	@Test
	public void hotKeywordTapSearches() {
		NewSearchActivity a = open(null);
		// The list is awaited until it has a second row, since row 1 is the first one read.
		waitFor(() -> find(a.findViewById(R.id.fragment)) != null && find(a.findViewById(R.id.fragment)).getCount() > 1);
		ListView hot = find(a.findViewById(R.id.fragment));
		assertEquals("鲁迅", ((TextView) hot.getAdapter().getView(1, null, hot).findViewById(R.id.text)).getText().toString());
		// Tapping a hot keyword puts it into the input and runs the search; the tab titles then
		// gain their counts.
		tapRow(hot, 1);
		assertEquals("鲁迅", a.searchInput.getText().toString());
		waitFor(() -> text(a, R.id.search_books_tv).startsWith("图书(") && text(a, R.id.search_essay_tv).startsWith("短文("));
		assertTrue(find(a.findViewById(R.id.viewpager)).getCount() > 0);
		searchFor(a, "孔乙己");
		// A second search replaces the results, and the book count settles at 1.
		waitFor(() -> text(a, R.id.search_books_tv).equals("图书(1)"));
		// a turned screen is made again, its pages restored, and lists them again
		NewSearchActivity again = Robolectric.buildActivity(NewSearchActivity.class).setup().recreate().get();
		waitFor(() -> find(again.findViewById(R.id.fragment)) != null && find(again.findViewById(R.id.fragment)).getCount() > 1);
		ListView hot2 = find(again.findViewById(R.id.fragment));
		boolean counted = false;
		// Rows from 1 onward are scanned, so the keyword passes wherever it ranks.
		for (int i = 1; i < hot2.getCount(); i++)
			counted |= "孔乙己".equals(((TextView) hot2.getAdapter().getView(i, null, hot2).findViewById(R.id.text)).getText());
		assertTrue("a real search counts for the hot keywords", counted);
	}

	@Test
	public void historyRemembersRepeatsAndRemoves() {
		NewSearchActivity a = open(null);
		searchFor(a, "鲁迅");
		a.searchInput.setText("朱自清");
		// The second search goes through the keyboard's search action instead of the submit
		// button, and both ways must record history.
		a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> text(a, R.id.search_essay_tv).startsWith("短文("));
		// Clicking the input swaps the results for the history list, which is drawn once the
		// looper runs.
		a.searchInput.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView history = find(a.findViewById(R.id.fragment));
		// Two searches give three rows: one leading row, then the entries newest first, so 鲁迅 is
		// at position 2.
		assertEquals(3, history.getCount());
		tapRow(history, 2);
		assertEquals("鲁迅", a.searchInput.getText().toString());
		// History is stored as one comma-terminated string, newest first, and tapping an existing
		// entry does not add it again.
		assertEquals("朱自清,鲁迅,", a.getSharedPreferences("history", 0).getString("history", ""));
		// A second screen reads the same stored history.
		NewSearchActivity reopened = open(null);
		reopened.searchInput.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = find(reopened.findViewById(R.id.fragment));
		assertEquals(3, list.getCount());
		// Removing row 1, the newer entry, drops it from both the list and the stored string at
		// once, leaving just the older one with no trailing comma.
		list.getAdapter().getView(1, null, list).findViewById(R.id.remove).performClick();
		assertEquals(2, list.getCount());
		assertEquals("鲁迅", a.getSharedPreferences("history", 0).getString("history", ""));
		// The delete button clears only the input text.
		reopened.findViewById(R.id.search_delete).performClick();
		assertEquals("", reopened.searchInput.getText().toString());
	}

	@Test
	public void resultsTabsPagingAndOpening() {
		NewSearchActivity a = open("鲁迅");
		// Half a second is run first, so the search started on open gets going before the wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitFor(() -> text(a, R.id.search_books_tv).startsWith("图书(") && text(a, R.id.search_essay_tv).startsWith("短文("));
		MyViewPager pager = (MyViewPager) a.findViewById(R.id.viewpager);
		ListView books = find(pager);
		// n is the number of rows the book list holds after the first load, and the book tab title
		// must show exactly that count.
		int n = books.getCount();
		assertEquals("图书(" + n + ")", text(a, R.id.search_books_tv));
		pullUp(books);
		// The pull header is the pull parent's first child; its top margin moves while the pull
		// shows and changes again when the load ends.
		View header = ((ViewGroup) books.getParent()).getChildAt(0);
		int pulled = ((LinearLayout.LayoutParams) header.getLayoutParams()).topMargin;
		waitFor(() -> ((LinearLayout.LayoutParams) header.getLayoutParams()).topMargin != pulled);
		// A pull past the last page must not add or duplicate rows.
		assertEquals(n, books.getCount());
		tapRow(books, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(NewBookDetailActivity.class.getName(), detail.getComponent().getClassName());

		a.findViewById(R.id.search_essay_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		ListView essays = null;
		// find would stop at the first shown list, so the essay list is picked out from the
		// pager's focusable views by its adapter type.
		for (View v : pager.getFocusables(View.FOCUS_FORWARD)) if (v instanceof ListView && ((ListView) v).getAdapter() instanceof EssayListAdapter) essays = (ListView) v;
		assertEquals("短文(" + essays.getCount() + ")", text(a, R.id.search_essay_tv));
		// Opening an essay starts PlayActivity and fills the play queue.
		tapRow(essays, 0);
		assertEquals(PlayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!PlayQueue.queue.isEmpty());
		a.findViewById(R.id.search_books_tv).performClick();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void emptyKeywordRefusedAndNoMatchShowsEmptyTabs() {
		NewSearchActivity a = open(null);
		searchFor(a, "");
		shadowOf(Looper.getMainLooper()).idle();
		// An empty keyword leaves the result pager hidden.
		assertTrue(!a.findViewById(R.id.viewpager).isShown());
		searchFor(a, "不存在的词");
		waitFor(() -> text(a, R.id.search_books_tv).equals("图书(0)") && text(a, R.id.search_essay_tv).equals("短文(0)"));
		// With both counts at zero, the shown result list is empty.
		assertEquals(0, find(a.findViewById(R.id.viewpager)).getCount());
	}

	/** Drags the list's pull-to-refresh parent upwards, as a finger asking for the next page. */
	public static void pullUp(ListView list) {
		ViewGroup pull = (ViewGroup) list.getParent();
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 400, moves 10 px, then moves all the way to the top before
		// lifting, all in one gesture with a single timestamp.
		int[] ys = { 400, 390, 0 };
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
		for (int i = 1; i < ys.length; i++) pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, ys[i], 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
	}
}
