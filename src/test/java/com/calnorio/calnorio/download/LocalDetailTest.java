/*
 * Checks screens that list locally stored audio and that playback then comes from files on the
 * device. The first test fills local storage through Steps, starts the player service, opens the
 * recorder and author pages from the local screen, and plays a book audio and an author essay from
 * their files, the essay after the API server is stopped. The second test removes external
 * storage, downloads a book's three audios and checks that playback uses the file under the app
 * cache dir. After each test the download service's static manager is cleared.
 */
package com.calnorio.calnorio.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.activity.MyLocationAouterActivity;
import com.calnorio.calnorio.activity.MyLocationBookDetailActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.NewLocationActivity;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.play.MediaPlayerService;
import com.calnorio.calnorio.util.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URI;

public class LocalDetailTest extends AppTestCase {

	/**
	 * Polls the application's queue of started activities until an intent appears, checks its
	 * class and returns it; getNextStartedActivity removes what it returns, so each call consumes
	 * one start.
	 */
	static Intent next(Class<? extends Activity> expected) {
		// A one-slot array lets the lambda keep the intent it found.
		Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), intent[0].getComponent().getClassName());
		return intent[0];
	}

	/**
	 * Waits for PlayActivity to be started, then until the player is playing with the local file's
	 * absolute path as its data source.
	 */
	static void playsLocalFile(File local) {
		next(PlayActivity.class);
		DataSource file = DataSource.toDataSource(local.getAbsolutePath());
		waitFor(() -> MediaPlayerService.player.isPlaying() && file.equals(shadowOf(MediaPlayerService.player).getDataSource()));
	}

	@Test
	public void authorAndBookPagesListLocalItemsAndPlayFromTheFile() {
		Steps.fillLocal();
		// Starts the player service with start id 1 before anything is tapped.
		Robolectric.buildService(MediaPlayerService.class).create().startCommand(0, 1);
		NewLocationActivity local = Robolectric.buildActivity(NewLocationActivity.class).setup().get();
		// Page 3 of the local screen gives the recorder entry and page 2 the author entry; the
		// first row of each opens MyLocationAouterActivity.
		Steps.tap(Steps.page(local, 3), 0);
		MyLocationAouterActivity recorder = Robolectric.buildActivity(MyLocationAouterActivity.class, next(MyLocationAouterActivity.class)).setup().get();
		assertEquals("图书(1)", text(recorder, R.id.activity_bookdetail_listen_text));
		Steps.tap(Steps.page(local, 2), 0);
		MyLocationAouterActivity author = Robolectric.buildActivity(MyLocationAouterActivity.class, next(MyLocationAouterActivity.class)).setup().get();
		assertEquals("短文(1)", text(author, R.id.activity_bookdetail_detail_text));
		// The author's local layout links to the author's online detail, id 1.
		author.findViewById(R.id.fragment_my_local_layout).performClick();
		assertEquals(1, next(FindAllDetailActivity.class).getIntExtra("id", 0));

		// the book's local audios play from their files
		ListView list = (ListView) author.findViewById(R.id.listview);
		Steps.tap(list, 0);
		MyLocationBookDetailActivity book = Robolectric.buildActivity(MyLocationBookDetailActivity.class, next(MyLocationBookDetailActivity.class)).setup().get();
		ListView audios = (ListView) book.findViewById(R.id.listview);
		// The book holds three local audios, and row 1 must play Steps.file(2).
		assertEquals(3, audios.getAdapter().getCount());
		Steps.tap(audios, 1);
		playsLocalFile(Steps.file(2));

		// the author's local essay plays with the server gone
		author.findViewById(R.id.activity_bookdetail_detail_text).performClick();
		// Stopping the server on the port of AppConstants.serverUrl shows the essay needs no
		// network to play.
		apiserver.ApiServer.stop(URI.create(AppConstants.serverUrl).getPort());
		Steps.tap(list, 0);
		playsLocalFile(Steps.file(203));
	}

	/** The host ends the app between tests: its download manager goes with the process. */
	@After
	public void endApp() {
		ReflectionHelpers.setStaticField(DownloadService.class, "downloadManager", null);
	}

	@Test
	public void withoutMountedStorageADownloadPlaysFromTheAppCache() {
		// With storage removed, the first download must play from calnorio/1_.mp3 under the app
		// cache dir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		login();
		Robolectric.buildService(MediaPlayerService.class).create().startCommand(0, 1);
		NewBookDetailActivity book = Steps.openBook(1);
		Steps.downloadAll(book);
		// Waits until the local store lists all three downloads before tapping.
		waitFor(() -> new LocalAudioStore(book).getAllLocationData().size() == 3);
		Steps.tap((ListView) book.findViewById(R.id.mylist2), 0);
		playsLocalFile(new File(book.getCacheDir(), "calnorio/1_.mp3"));
	}
}
