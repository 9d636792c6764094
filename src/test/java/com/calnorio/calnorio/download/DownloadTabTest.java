/*
 * Checks the download tab of the local screen using book 1's audios: pause all, tapping a row to
 * resume and stop it, start all, and then cancel all on book 6. It watches both the
 * DownloadManager's queue and the tab's rows, and checks the LocalAudioStore and the files on
 * disk. Steps.step runs main-looper tasks one at a time, so the test can act while a download is
 * still queued or loading.
 */
package com.calnorio.calnorio.download;

import static com.lidroid.xutils.http.HttpHandler.State.CANCELLED;
import static com.lidroid.xutils.http.HttpHandler.State.LOADING;
import static com.lidroid.xutils.http.HttpHandler.State.WAITING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.NewLocationActivity;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.downfile.DownloadManager;
import com.calnorio.calnorio.downfile.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DownloadTabTest extends AppTestCase {

	@Test
	public void pauseAllHoldsTheBookStartAllLetsItComeCancelAllDropsRows() {
		login();
		NewLocationActivity local = Robolectric.buildActivity(NewLocationActivity.class).setup().get();
		// leaving the page and coming back keeps its rows refreshing
		Steps.page(local, 4);
		Steps.page(local, 0);
		ListView rows = Steps.page(local, 4);
		DownloadManager manager = DownloadService.getDownloadManager(local);
		LocalAudioStore store = new LocalAudioStore(local);
		Steps.downloadAll(Steps.openBook(1));
		// pause all stops the book's queued audio and holds the other two, shown as waiting rows
		Steps.step(() -> manager.getDownloadInfoListCount() == 1);
		local.findViewById(R.id.activity_down_pasue).performClick();
		assertEquals("全部暂停", ShadowToast.getTextOfLatestToast());
		waitFor(() -> rows.getAdapter().getCount() == 3);
		assertEquals(1, manager.getDownloadInfoListCount());
		assertEquals(CANCELLED, manager.getDownloadInfo(0).getState());

		// a tap resumes a paused row; a tap while it loads stops it, its progress shown
		Steps.tap(rows, 0);
		assertEquals(WAITING, manager.getDownloadInfo(0).getState());
		// The resumed row must be loading before the second tap, so that tap stops a running
		// download.
		Steps.step(() -> manager.getDownloadInfo(0).getState() == LOADING);
		Steps.tap(rows, 0);
		assertEquals(CANCELLED, manager.getDownloadInfo(0).getState());
		TextView progress = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_locationdown_progress_text);
		// The stopped row shows its progress as digits followed by a percent sign, such as 37%.
		assertTrue(progress.getText().toString().matches("\\d+%"));
		// Nothing has finished yet, so the store of downloaded audios is still empty.
		assertTrue(store.getAllLocationData().isEmpty());

		// start all lets the whole book come
		local.findViewById(R.id.activity_down_down).performClick();
		assertEquals("全部开始", ShadowToast.getTextOfLatestToast());
		// Start all must bring all three of book 1's audios into the store, and the rows empty as
		// they finish.
		waitFor(() -> store.getAllLocationDataID("1").size() == 3 && rows.getAdapter().getCount() == 0);

		// cancel all drops a loading row and its file; the finished audios stay
		Steps.downloadAll(Steps.openBook(6));
		Steps.step(() -> manager.getDownloadInfoListCount() == 1 && manager.getDownloadInfo(0).getState() == LOADING);
		local.findViewById(R.id.activity_down_cable).performClick();
		assertEquals(0, manager.getDownloadInfoListCount());
		assertEquals(0, rows.getAdapter().getCount());
		// The partial file of audio 14, the loading audio, is removed by cancel all.
		assertFalse(Steps.file(14).exists());
		// 3 is book 1's finished audios, which cancel all leaves in place.
		assertEquals(3, store.getAllLocationData().size());
	}
}
