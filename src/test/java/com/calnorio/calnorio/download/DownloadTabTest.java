package com.calnorio.calnorio.download;

import static com.lidroid.xutils.http.HttpHandler.State.CANCELLED;
import static com.lidroid.xutils.http.HttpHandler.State.LOADING;
import static com.lidroid.xutils.http.HttpHandler.State.WAITING;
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
import com.calnorio.calnorio.downfile.DownloadManager;
import com.calnorio.calnorio.downfile.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DownloadTabTest extends AppTestCase {

	@Test
	public void tabPausesResumesAndStopsOneAndCancelsAll() {
		login();
		NewLocationActivity local = Robolectric.buildActivity(NewLocationActivity.class).setup().get();
		ListView rows = Steps.page(local, 4);
		View pause = local.findViewById(R.id.activity_down_pasue);
		DownloadManager manager = DownloadService.getDownloadManager(local);
		Steps.downloadAll(Steps.openBook(1));
		// the book's first two audios are paused as they are queued; the third lands
		Steps.step(() -> manager.getDownloadInfoListCount() == 1);
		pause.performClick();
		Steps.step(() -> manager.getDownloadInfoListCount() == 2);
		pause.performClick();
		assertEquals("全部暂停", ShadowToast.getTextOfLatestToast());
		LocalAudioStore store = new LocalAudioStore(local);
		waitFor(() -> store.getAllLocationDataID("1").size() == 1 && rows.getAdapter().getCount() == 2
				&& rows.getAdapter().getItem(1) == manager.getDownloadInfo(1));
		assertEquals(CANCELLED, manager.getDownloadInfo(0).getState());
		assertEquals(CANCELLED, manager.getDownloadInfo(1).getState());

		// a tap resumes a paused row; a tap while it loads stops it, its progress shown
		Steps.tap(rows, 0);
		assertEquals(WAITING, manager.getDownloadInfo(0).getState());
		Steps.step(() -> manager.getDownloadInfo(0).getState() == LOADING);
		Steps.tap(rows, 0);
		assertEquals(CANCELLED, manager.getDownloadInfo(0).getState());
		TextView progress = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_locationdown_progress_text);
		assertTrue(progress.getText().toString().matches("\\d+%"));

		// cancel all drops every row and its file; the finished audio stays
		local.findViewById(R.id.activity_down_cable).performClick();
		assertEquals(0, manager.getDownloadInfoListCount());
		assertEquals(0, rows.getAdapter().getCount());
		assertFalse(Steps.file(1).exists() || Steps.file(2).exists());
		assertTrue(Steps.file(3).exists());
		assertEquals(1, store.getAllLocationData().size());
	}
}
