/*
 * Shared steps for the player tests, built on AppTestCase's login and waiting helpers: startApp
 * brings up home and the playback service, book and tap walk a book's contents list into
 * PlayActivity, and idle and finish move the main looper's clock. playing reads the one static
 * MediaPlayerService.player that all tests share, which is why stopPlayer resets it after each
 * test.
 */
package com.calnorio.calnorio.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.play.MediaPlayerService;
import com.calnorio.calnorio.util.AppConstants;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The player tests' shared steps: the app as a person starts it, with the service the host runs. */
@Config(shadows = CopyingContextImpl.class)
abstract class PlayerCase extends AppTestCase {

	/** Home stays open, as in the app: its receiver fetches audio info and keeps listen records. */
	static void startApp() {
		login();
		Robolectric.buildActivity(HomeFragmentActivity.class).setup();
		// The service is created and sent one start command, with flags 0 and start id 1, so it is
		// running before any screen asks it to play.
		Robolectric.buildService(MediaPlayerService.class).create().startCommand(0, 1);
	}

	/** The host ends the app between tests: the shared player stops, so the old service's timers fall idle. */
	@After
	public void stopPlayer() {
		// Without this reset the static player would carry the last test's track and position into
		// the next one.
		MediaPlayerService.player.reset();
	}

	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Runs the clock to half a second past the end of the playing audio (the shadow's media are 60 s long). */
	static void finish() {
		// Example: at position 30000 ms the clock moves 30500 ms and ends just past the 60000 ms
		// mark, so the end of the track is crossed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60500 - MediaPlayerService.player.getCurrentPosition()));
	}

	static NewBookDetailActivity book(int id) {
		NewBookDetailActivity book = Robolectric.buildActivity(NewBookDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
		// The contents list fills asynchronously, so the screen is returned only once the list
		// exists and holds at least one row.
		waitFor(() -> book.findViewById(R.id.mylist2) != null && ((ListView) book.findViewById(R.id.mylist2)).getCount() > 0);
		return book;
	}

	/** A row of the book's contents list, as its adapter draws it. */
	static View row(NewBookDetailActivity book, int i) {
		ListView list = book.findViewById(R.id.mylist2);
		// A null convertView makes the adapter build a new row, so the view does not depend on
		// what the list has laid out.
		return list.getAdapter().getView(i, null, list);
	}

	/**
	 * The row's position is passed as both position and id, so listeners that read either one get
	 * the same value.
	 */
	static void click(NewBookDetailActivity book, int i) {
		((ListView) book.findViewById(R.id.mylist2)).performItemClick(row(book, i), i, i);
	}

	static PlayActivity tap(NewBookDetailActivity book, int i) {
		click(book, i);
		// The started intent is taken from the book screen, checked to target PlayActivity and
		// then used to build that screen, so it carries the extras the app set.
		Intent play = shadowOf(book).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		return Robolectric.buildActivity(PlayActivity.class, play).setup().get();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static String audio(int id) {
		return AppConstants.serverUrl + "/media/audio/" + id + ".mp3";
	}

	static boolean playing(String source) {
		// Both conditions are needed: a paused player still holds its source, and a playing one
		// may hold another source. The string goes through DataSource so that a URL or a file path
		// compares in the same form as the shadow's own value.
		return MediaPlayerService.player.isPlaying() && DataSource.toDataSource(source).equals(shadowOf(MediaPlayerService.player).getDataSource());
	}
}
