/*
 * Checks the five pages of the local screen after book 1 and essay 203 are downloaded: one book,
 * one essay, the author and recorder rows with their counts, and an empty download page. It then
 * uses edit mode to delete all essays and then the recorder, and checks that rows, store entries
 * and audio files go with them.
 */
package com.calnorio.calnorio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.NewLocationActivity;
import com.calnorio.calnorio.database.LocalAudioStore;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocalTabsTest extends AppTestCase {

	static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void tabsListWhatWasDownloadedAndDeleteTheSelected() {
		LocalAudioStore store = Steps.fillLocal();
		NewLocationActivity local = Robolectric.buildActivity(NewLocationActivity.class).setup().get();
		ListView books = Steps.page(local, 0);
		assertEquals("呐喊", text(books, 0, R.id.name_text));
		assertEquals(1, books.getAdapter().getCount());
		ListView essays = Steps.page(local, 1);
		assertEquals(1, essays.getAdapter().getCount());
		ListView authors = Steps.page(local, 2);
		assertEquals("鲁迅", text(authors, 0, R.id.homebook_item_name));
		assertEquals("1本图书 / 1篇短文", text(authors, 0, R.id.item_allfind_aouter_text));
		ListView recorders = Steps.page(local, 3);
		assertEquals("王播音", text(recorders, 0, R.id.homebook_item_name));
		// Page 4 is the download queue, empty because fillLocal waited for every download to
		// finish.
		assertEquals(0, Steps.page(local, 4).getAdapter().getCount());

		// edit mode: select all the essays, then tap the recorder; deleting drops rows and files
		Steps.page(local, 1);
		local.findViewById(R.id.right_text).performClick();
		assertEquals(View.VISIBLE, local.findViewById(R.id.layoutss).getVisibility());
		// option_click selects every row of the shown page before delete.
		local.findViewById(R.id.option_click).performClick();
		local.findViewById(R.id.tvDel).performClick();
		assertEquals(0, essays.getAdapter().getCount());
		assertEquals(View.GONE, local.findViewById(R.id.layoutss).getVisibility());
		assertFalse(Steps.file(203).exists());
		Steps.page(local, 3);
		local.findViewById(R.id.right_text).performClick();
		// In edit mode a row tap selects the recorder; deleting it also takes book 1 off the books
		// page and removes audio files 1 to 3.
		Steps.tap(recorders, 0);
		local.findViewById(R.id.tvDel).performClick();
		assertEquals(0, recorders.getAdapter().getCount());
		assertEquals(0, Steps.page(local, 0).getAdapter().getCount());
		assertTrue(store.getAllLocationData().isEmpty());
		for (int id = 1; id <= 3; id++)
			assertFalse(Steps.file(id).exists());
	}
}
