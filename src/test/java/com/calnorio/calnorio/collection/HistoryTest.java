/*
 * Records listening to books 1 and 3 and to essay 202, then opens the listening history from the
 * user tab. It checks that both tabs group entries under the current month, that a book row opens
 * its detail, and that an essay row plays it.
 */
package com.calnorio.calnorio.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.ListenActivity;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryTest extends AppTestCase {

	@Test
	public void booksAndEssaysGroupedByMonthOpenOrPlay() {
		LoginActivity a = login();
		int[] n = { 0 };
		new ContentApi(a).addLinsterBook(r -> n[0]++, 1);
		new ContentApi(a).addLinsterBook(r -> n[0]++, 3);
		new ContentApi(a).addLinsterAudios(r -> n[0]++, 202, 0);
		// The history opens only after all three replies, so both tab counts include every record.
		waitFor(() -> n[0] == 3);
		ListenActivity history = Mine.open(R.id.fragment_my_listen_text, ListenActivity.class);
		TextView books = history.findViewById(R.id.activity_bookdetail_listen_text);
		TextView essays = history.findViewById(R.id.activity_bookdetail_detail_text);
		waitFor(() -> books.getText().toString().equals("图书(2)") && essays.getText().toString().equals("短文(1)"));
		// Entries recorded now fall under the current month, so the expected header is today
		// formatted with this pattern in the default locale.
		String month = new SimpleDateFormat("yyyy年MM月").format(new Date());
		ExpandableListView list = history.findViewById(R.id.exlistview);
		// The adapter is read only once the first group has expanded, after the load.
		waitFor(() -> list.isGroupExpanded(0));
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(1, adapter.getGroupCount());
		assertEquals(month, ((TextView) adapter.getGroupView(0, true, null, list)).getText().toString());
		assertEquals(2, adapter.getChildrenCount(0));
		// Flat position 0 is the month header, so position 2 is the second book, child (0, 1),
		// whose id the started Intent must carry.
		list.performItemClick(null, 2, 0);
		Intent book = shadowOf(history).getNextStartedActivity();
		assertEquals(NewBookDetailActivity.class.getName(), book.getComponent().getClassName());
		assertEquals(((Books) adapter.getChild(0, 1)).id, book.getIntExtra("id", 0));

		essays.performClick();
		// Switching to the essays tab sets a different adapter, so it is fetched again.
		adapter = list.getExpandableListAdapter();
		assertEquals(month, ((TextView) adapter.getGroupView(0, true, null, list)).getText().toString());
		assertEquals(1, adapter.getChildrenCount(0));
		// Flat position 1 is the only essay under the header, and playing it puts essay 202 at
		// playIndex.
		list.performItemClick(null, 1, 0);
		assertEquals(PlayActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
		assertEquals(202, PlayQueue.queue.get(PlayConstants.playIndex).id);
	}
}
