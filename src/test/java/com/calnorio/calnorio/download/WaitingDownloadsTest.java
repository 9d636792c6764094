/*
 * Checks that audios queued while the API server is down wait in the local page's waiting tab
 * until the start-all button sends them. The server is stopped on the port taken from
 * AppConstants.serverUrl, so the detail request for the first audio fails with the no-network
 * toast. The test then brings the same port back before pressing start-all. The rows ListView is
 * fetched before the downloads begin, so every wait reads the adapter's live count rather than a
 * snapshot.
 */
package com.calnorio.calnorio.download;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.NewLocationActivity;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.downfile.DownloadInfo;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.util.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

public class WaitingDownloadsTest extends AppTestCase {

	@Test
	public void audiosQueuedOfflineWaitInTheTabUntilStartAll() throws Exception {
		login();
		NewLocationActivity local = Robolectric.buildActivity(NewLocationActivity.class).setup().get();
		// Page index 4 of the local screen is the tab whose adapter holds the waiting DownloadInfo
		// rows that this test counts.
		ListView rows = Steps.page(local, 4);
		NewBookDetailActivity book = Steps.openBook(1);
		// Only the port is needed: ApiServer.stop and start both take it, so the server comes back
		// on the same address the app already uses.
		int port = URI.create(AppConstants.serverUrl).getPort();
		apiserver.ApiServer.stop(port);
		Steps.downloadAll(book);
		// the first audio's details fail; the other two wait as rows, and tapping one does nothing
		waitFor(() -> "检测不到网络，请检查网络设置~".equals(ShadowToast.getTextOfLatestToast()) && rows.getAdapter().getCount() == 2);
		assertEquals("狂人日记", ((DownloadInfo) rows.getAdapter().getItem(0)).getFileName());
		Steps.tap(rows, 0);
		// A download manager count of 0 after the tap proves that tapping a waiting row does not
		// hand it to the manager.
		assertEquals(0, DownloadService.getDownloadManager(local).getDownloadInfoListCount());

		apiserver.ApiServer.start(port);
		local.findViewById(R.id.activity_down_down).performClick();
		LocalAudioStore store = new LocalAudioStore(local);
		// Both conditions must hold together: two entries stored for book "1" and zero waiting
		// rows, so each waiting audio was downloaded and removed from the tab.
		waitFor(() -> store.getAllLocationDataID("1").size() == 2 && rows.getAdapter().getCount() == 0);
	}
}
