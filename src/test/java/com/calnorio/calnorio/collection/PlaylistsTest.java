/*
 * Checks the playlists screen opened from the user tab. The new-playlist dialog refuses a blank
 * name and adds a named one. Delete warns when nothing is selected and, with all rows selected and
 * confirmed, leaves one row, which a reload from the server also shows.
 */
package com.calnorio.calnorio.collection;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.MyListenAllActivity;
import com.calnorio.calnorio.bean.Myplaylisten;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PlaylistsTest extends AppTestCase {

	@Test
	public void createRefusesEmptyNameAndDeleteKeepsPinned() {
		login();
		waitFor(() -> UserDataLoader.playlist != null);
		MyListenAllActivity all = Mine.open(R.id.fragment_my_listen_layout, MyListenAllActivity.class);
		ListView list = all.findViewById(R.id.listview);
		// Before anything is created, the screen shows a single playlist row.
		assertEquals(1, list.getAdapter().getCount());
		all.findViewById(R.id.mylisten_newsong_text).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText name = dialog.findViewById(R.id.dialog_newaddin);
		// A name of only spaces counts as empty: the dialog shows the name prompt toast and adds
		// no row.
		name.setText("  ");
		dialog.findViewById(R.id.dialog_yes_text).performClick();
		assertEquals("请输入听单名!", ShadowToast.getTextOfLatestToast());
		name.setText("通勤");
		dialog.findViewById(R.id.dialog_yes_text).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("通勤", ((Myplaylisten) list.getAdapter().getItem(1)).name);

		all.getActionBar().getCustomView().findViewById(R.id.right_text).performClick();
		all.findViewById(R.id.activity_mylove_buy_text).performClick();
		// In edit mode, delete with nothing selected only shows this toast.
		assertEquals("请选择删除的听单", ShadowToast.getTextOfLatestToast());
		all.findViewById(R.id.activity_mylove_chooseall_layout).performClick();
		all.findViewById(R.id.activity_mylove_buy_text).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		// Even with all selected, one row remains after the confirm dialog's yes.
		waitFor(() -> list.getAdapter().getCount() == 1);
		// Clearing the cached playlists and reloading them checks the deletion on the server's
		// side, where one playlist remains.
		UserDataLoader.playlist = null;
		new UserDataLoader(all).GetUserListen(all);
		waitFor(() -> UserDataLoader.playlist != null);
		assertEquals(1, UserDataLoader.playlist.playlists.size());
	}
}
