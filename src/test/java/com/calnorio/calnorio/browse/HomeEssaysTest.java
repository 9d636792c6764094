/*
 * Walks the essay tab's recommend, newest and column sub-tabs in order on a single home screen. It
 * checks that taps open essay details or column screens and that play actions fill PlayQueue with
 * the expected essay at PlayConstants.playIndex. Each sub-tab's view appears only after its header
 * text is clicked, so the test waits for it before reading.
 */
package com.calnorio.calnorio.browse;

import static org.junit.Assert.assertEquals;

import android.view.*;
import android.widget.*;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.*;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.fragment.ShortEssayFragment;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeEssaysTest extends Screens {

	/** ShortEssayFragment is one instance for the app's life, so the three tabs are walked on one home screen. */
	@Test
	public void recommendNewestAndColumns() {
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		click(home, R.id.activity_home_essay_layout);
		waitFor(() -> ShortEssayFragment.getInstance().getView() != null);
		View page = ShortEssayFragment.getInstance().getView();

		// recommend: a tap opens the essay, a row's play button plays them all from that row
		ListView list = page.findViewById(R.id.listview);
		waitFor(() -> count(list) > 2);
		// n is one less than the rows shown, and it is the size the play queue is later expected
		// to have.
		int n = count(list) - 1;
		// A pull down reloads and a pull up finds no further page, so the count stays n + 1.
		pull(list.getParent(), true);
		pull(list.getParent(), false);
		assertEquals(n + 1, count(list));
		tap(list, 1);
		assertEquals(201, nextId(home, EssayDetailActivity.class));
		// Row 2's play button queues all n essays and sets playIndex to that row's essay, 203.
		row(list, 2).findViewById(R.id.hometuijian_item_paly_image).performClick();
		next(home, PlayActivity.class);
		assertEquals(n, PlayQueue.queue.size());
		assertEquals(203, PlayQueue.queue.get(PlayConstants.playIndex).id);

		// newest, grouped by date: a tap plays the essay
		page.findViewById(R.id.fragment_homebook_new_text).performClick();
		waitFor(() -> page.findViewById(R.id.exlistview) != null);
		ExpandableListView essays = page.findViewById(R.id.exlistview);
		waitFor(() -> count(essays) > 0);
		int rows = count(essays);
		pull(essays.getParent(), false);
		pull(essays.getParent(), true);
		// After a pull up and then a pull down, the grouped list must return to the same number of
		// rows.
		waitFor(() -> count(essays) == rows);
		assertEquals("2015-09-23", essays.getExpandableListAdapter().getGroup(0));
		// Groups are date strings and children are Audios; the first child of the first group has
		// id 204.
		assertEquals(204, ((Audios) essays.getExpandableListAdapter().getChild(0, 0)).id);
		// The position is a flat one that counts group headers as rows, and it holds essay 203.
		tap(essays, 3);
		next(home, PlayActivity.class);
		assertEquals(203, PlayQueue.queue.get(PlayConstants.playIndex).id);

		// columns: all essays, classic essays, then a column
		page.findViewById(R.id.fragment_homebook_lingyu_text).performClick();
		waitFor(() -> page.findViewById(R.id.gridview) != null);
		GridView grid = page.findViewById(R.id.gridview);
		waitFor(() -> count(grid) > 2);
		// Cells 0 and 2 both open EssayLanMuDetailActivity, but only cell 2's Intent is checked
		// for a column id, 111. Cell 1 opens HotActivity.
		tap(grid, 0);
		next(home, EssayLanMuDetailActivity.class);
		tap(grid, 1);
		next(home, HotActivity.class);
		tap(grid, 2);
		assertEquals(111, nextId(home, EssayLanMuDetailActivity.class));
	}
}
