/*
 * Adds a new playlist, fills it with three essays and one book audio through the add-to-playlist
 * popup, then checks the playlist's detail screen. It checks the order of entries, playing a row,
 * removal in edit mode, a drag reorder that survives a reload, and the playlist at popup row 0.
 * openPlaylist always goes through the playlists screen and first tears down the detail screen it
 * opened last, so at most one is alive.
 */
package com.calnorio.calnorio.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.MyListenAllActivity;
import com.calnorio.calnorio.activity.MylistenDetailActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PlaylistAudiosTest extends AppTestCase {

	static void addFromPopup(int essay, int row, String toast) {
		EssayDetailActivity detail = Robolectric.buildActivity(EssayDetailActivity.class, new Intent().putExtra("id", essay)).setup().get();
		// Waiting for the essay's name means it has loaded before the add text opens the popup.
		waitFor(() -> ((TextView) detail.findViewById(R.id.activity_listerdetail_name_text)).length() > 0);
		detail.findViewById(R.id.activity_listerdetail_add_text).performClick();
		pick(row, toast);
	}

	/** Taps a playlist row in the add-to-playlist popup. */
	static void pick(int row, String toast) {
		// The application's latest popup window is the one the click just showed.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView lists = popup.getContentView().findViewById(R.id.listview);
		ShadowToast.reset();
		lists.performItemClick(lists.getAdapter().getView(row, null, lists), row, row);
		// The wait needs both the toast and the popup closing, so the next popup found is a new
		// one.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && !popup.isShowing());
	}

	static String ids(ListView list) {
		String s = "";
		// Ids are joined with spaces, for example "201 202 203 2". trim drops the trailing space,
		// and an empty list gives "".
		for (int i = 0; i < list.getAdapter().getCount(); i++) s += ((Audios) list.getAdapter().getItem(i)).id + " ";
		return s.trim();
	}

	/**
	 * Kept across calls so the next openPlaylist can pause, stop and destroy the previous detail
	 * screen.
	 */
	static ActivityController<MylistenDetailActivity> shown;

	static MylistenDetailActivity openPlaylist(int row) {
		// Teardown runs in lifecycle order: pause, then stop, then destroy.
		if (shown != null) shown.pause().stop().destroy();
		MyListenAllActivity all = Robolectric.buildActivity(MyListenAllActivity.class).setup().get();
		ListView lists = all.findViewById(R.id.listview);
		lists.performItemClick(lists.getAdapter().getView(row, null, lists), row, row);
		shown = Robolectric.buildActivity(MylistenDetailActivity.class, shadowOf(all).getNextStartedActivity()).setup();
		return shown.get();
	}

	static void touch(View v, int action, float y) {
		// x is fixed at 10, so only y differs between the events of a drag.
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
		v.dispatchTouchEvent(e);
	}

	@Test
	public void audiosFromPopupsRemoveDragPlayAndLocalLikes() {
		LoginActivity a = login();
		waitFor(() -> UserDataLoader.playlist != null);
		// The reply to creating the new playlist clears the cached playlists, which the next wait
		// uses as its signal. Reloading then fills the cache again with the new list, which
		// becomes popup row 1.
		new UserApi(a).GetNewSong(r -> UserDataLoader.playlist = null, "通勤");
		waitFor(() -> UserDataLoader.playlist == null);
		new UserDataLoader(a).GetUserListen(a);
		waitFor(() -> UserDataLoader.playlist != null);
		// Row 1 is the new playlist, so essays 201, 202 and 203 go into it in that order.
		for (int essay : new int[] { 201, 202, 203 }) addFromPopup(essay, 1, "添加成功!");
		NewBookDetailActivity book = Robolectric.buildActivity(NewBookDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
		waitFor(() -> book.findViewById(R.id.mylist2) != null && ((ListView) book.findViewById(R.id.mylist2)).getChildCount() > 1);
		((ListView) book.findViewById(R.id.mylist2)).getChildAt(1).findViewById(R.id.item_bookdetailisten_more_image).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popu_more_plus_layout).performClick();
		pick(1, "添加成功!");

		MylistenDetailActivity detail = openPlaylist(1);
		ListView list = detail.findViewById(R.id.listview);
		// Entries keep the order they were added in: three essays, then audio 2.
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("201 202 203 2", ids(list));

		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		Intent[] play = { null };
		// The start is polled because it may come after the click returns; the started Intent is
		// stored when it is found.
		waitFor(() -> (play[0] = shadowOf(detail).getNextStartedActivity()) != null);
		assertEquals(PlayActivity.class.getName(), play[0].getComponent().getClassName());
		assertEquals(2, PlayQueue.queue.get(PlayConstants.playIndex).id);

		// Edit mode turns a row click into a selection, and the delete text then removes audio 2,
		// leaving three entries.
		detail.getActionBar().getCustomView().findViewById(R.id.right_text).performClick();
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		detail.findViewById(R.id.activity_mylove_buy_text).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);

		// Drag: press the middle of row 0, hold one second of looper time, move down two rows and
		// release. Essay 201 goes from first to last, giving "202 203 201" at once, and the toast
		// then reports the new order was saved.
		int h = list.getChildAt(0).getHeight();
		touch(list, MotionEvent.ACTION_DOWN, h / 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(list, MotionEvent.ACTION_MOVE, h + h / 2);
		touch(list, MotionEvent.ACTION_MOVE, 2 * h + h / 2);
		touch(list, MotionEvent.ACTION_UP, 2 * h + h / 2);
		assertEquals("202 203 201", ids(list));
		waitFor(() -> "已更新听单排序".equals(ShadowToast.getTextOfLatestToast()));

		// A freshly opened screen shows the same order, so the reorder persisted.
		MylistenDetailActivity again = openPlaylist(1);
		ListView fresh = again.findViewById(R.id.listview);
		waitFor(() -> fresh.getAdapter().getCount() == 3);
		assertEquals("202 203 201", ids(fresh));

		// Popup row 0 is the liked playlist, and its success toast differs from row 1's.
		addFromPopup(202, 0, "添加成功");
		MylistenDetailActivity liked = openPlaylist(0);
		assertEquals(5349, liked.getIntent().getIntExtra("id", 0));
		ListView likeList = liked.findViewById(R.id.listview);
		// Read without waiting: the liked list's rows are there as soon as the screen is set up.
		assertEquals("202", ids(likeList));
		liked.getActionBar().getCustomView().findViewById(R.id.right_text).performClick();
		likeList.performItemClick(likeList.getAdapter().getView(0, null, likeList), 0, 0);
		liked.findViewById(R.id.activity_mylove_buy_text).performClick();
		// Removal empties the list at once, and a freshly opened screen also shows it empty.
		assertEquals(0, likeList.getAdapter().getCount());
		assertEquals(0, ((ListView) openPlaylist(0).findViewById(R.id.listview)).getAdapter().getCount());
	}
}
