package com.calnorio.calnorio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.MyLocationBookDetailActivity;
import com.calnorio.calnorio.activity.MyinfoActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.NewLocationActivity;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.downfile.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class WholeBookTest extends AppTestCase {

	@Test
	public void wholeBookLandsDecodedListedAndDeletableLockedItemsNot() throws Exception {
		login();
		// a book with locked audios asks to buy it instead
		NewBookDetailActivity detail = Steps.openBook(3);
		detail.findViewById(R.id.fragment_bookdetailisten_alldown_text).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_buy) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_buy).performClick();
		waitFor(() -> "购买成功!".equals(ShadowToast.getTextOfLatestToast()));
		LocalAudioStore store = new LocalAudioStore(detail);
		assertTrue(store.getAllLocationData().isEmpty());

		// bought, it is queued; logged out before the details arrive, only the free audio comes
		Steps.downloadAll(Steps.openBook(3));
		Robolectric.buildActivity(MyinfoActivity.class).setup().get().findViewById(R.id.myinfo_logout).performClick();
		try { waitFor(() -> UserDataLoader.userInfo == null && store.getAllLocationDataID("3").size() == 1
				&& DownloadService.getDownloadManager(detail).getDownloadInfoListCount() == 0); } catch (AssertionError e) { System.out.println("DBG " + UserDataLoader.userInfo + " " + store.getAllLocationDataID("3").size() + " " + DownloadService.getDownloadManager(detail).getDownloadInfoListCount() + " " + ShadowToast.getTextOfLatestToast()); throw e; }
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
		assertNotNull(store.getLocalDataByAudioIdAndBookid(8, 3));
		assertEquals(1, store.getAllLocationData().size());

		login();
		Steps.downloadAll(Steps.openBook(3));
		waitFor(() -> store.getAllLocationDataID("3").size() == 2);
		File file = new File(Environment.getExternalStorageDirectory(), "calnorio/9_.mp3");
		byte[] b = Files.readAllBytes(file.toPath());
		assertEquals(44 + 8000 * 7, b.length);
		for (int i = 44; i < b.length; i++)
			assertTrue("byte " + i, (b[i] & 0xff) >= 112 && (b[i] & 0xff) <= 144);

		NewLocationActivity local = Robolectric.buildActivity(NewLocationActivity.class).setup().get();
		ListView books = (ListView) local.findViewById(R.id.viewpager).findViewById(R.id.listview);
		assertEquals(1, books.getAdapter().getCount());
		Steps.tap(books, 0);
		Intent next = shadowOf(local).getNextStartedActivity();
		MyLocationBookDetailActivity book = Robolectric.buildActivity(MyLocationBookDetailActivity.class, next).setup().get();
		ListView audios = (ListView) book.findViewById(R.id.listview);
		assertEquals(2, audios.getAdapter().getCount());
		book.findViewById(R.id.right_text).performClick();
		Steps.tap(audios, 1);
		book.findViewById(R.id.activity_mylove_buy_text).performClick();
		assertEquals(1, audios.getAdapter().getCount());
		assertEquals(1, store.getAllLocationDataID("3").size());
		assertFalse(file.exists());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "calnorio/8_.mp3").exists());
	}
}
