/*
 * Shared steps for the download tests. They open a book's detail screen once its download-all
 * control is wired, confirm download all, fill local storage with book 1 and essay 203, switch
 * pages of the local screen, and find the visible copy of a view. They also map an audio id to its
 * file and tap list rows. step() differs from waitFor in that it runs the paused main looper one
 * task at a time, so a test can act between tasks.
 */
package com.calnorio.calnorio.download;

import static com.calnorio.calnorio.AppTestCase.login;
import static com.calnorio.calnorio.AppTestCase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.NewLocationActivity;
import com.calnorio.calnorio.database.LocalAudioStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** Shared steps of the download tests. */
class Steps {
	static NewBookDetailActivity openBook(int id) {
		NewBookDetailActivity a = Robolectric.buildActivity(NewBookDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
		// Both checks are needed: the view can exist before its listener is set, and a click
		// before then would do nothing.
		waitFor(() -> a.findViewById(R.id.fragment_bookdetailisten_alldown_text) != null
				&& a.findViewById(R.id.fragment_bookdetailisten_alldown_text).hasOnClickListeners());
		return a;
	}

	/** Taps "download all" on the book's detail screen and confirms. */
	static void downloadAll(NewBookDetailActivity book) {
		book.findViewById(R.id.fragment_bookdetailisten_alldown_text).performClick();
		// The confirm dialog is taken as the latest dialog shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
	}

	/** Downloads book 1 (three audios) and, from its detail screen, essay 203. */
	static LocalAudioStore fillLocal() {
		login();
		downloadAll(openBook(1));
		EssayDetailActivity essay = Robolectric.buildActivity(EssayDetailActivity.class, new Intent().putExtra("id", 203)).setup().get();
		waitFor(() -> ((TextView) essay.findViewById(R.id.activity_listerdetail_name_text)).length() > 0);
		essay.findViewById(R.id.activity_listerdetail_down_text).performClick();
		assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
		LocalAudioStore store = new LocalAudioStore(essay);
		// 4 is book 1's three audios plus essay 203; the completion toast is also awaited so no
		// download is still running.
		waitFor(() -> store.getAllLocationData().size() == 4 && "下载完成".equals(ShadowToast.getTextOfLatestToast()));
		return store;
	}

	/** Shows a page of the local-content screen and returns its list. */
	static ListView page(NewLocationActivity local, int i) {
		((ViewPager) local.findViewById(R.id.viewpager)).setCurrentItem(i);
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, which
		// finds the page just shown; page 4 keeps its list under mylist, the others under
		// listview.
		return (ListView) local.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i)
				.getView().findViewById(i == 4 ? R.id.mylist : R.id.listview);
	}

	/** Runs the main looper's tasks one at a time until the condition holds. */
	static void step(BooleanSupplier condition) {
		ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		// The 15-second deadline turns a condition that never holds into a failure instead of a
		// hang.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			// When the looper is idle it parks for 2 ms (2000000 ns) so background threads can
			// post work, instead of spinning.
			if (looper.isIdle()) LockSupport.parkNanos(2000000);
			else looper.runOneTask();
		}
	}

	/** The shown view with this id (hidden fragments hold views with the same ids). */
	static View shown(View root, int id) {
		// Depth-first in child order, returning the first match; isShown is false if any ancestor
		// is hidden, which skips hidden fragments' copies.
		if (root.getId() == id && root.isShown()) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = shown(((ViewGroup) root).getChildAt(i), id);
				if (v != null) return v;
			}
		return null;
	}

	/** Where a downloaded audio is kept. */
	static File file(int audioId) {
		// Audio 14, for example, maps to calnorio/14_.mp3 under external storage.
		return new File(Environment.getExternalStorageDirectory(), "calnorio/" + audioId + "_.mp3");
	}

	static void tap(ListView list, int i) {
		// The position is passed as the row id as well, and the row view comes from the adapter so
		// the list's item listener runs.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}
}
