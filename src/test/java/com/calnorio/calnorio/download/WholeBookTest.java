/*
 * Follows one book through purchase, partial download, full download, on-device decoding and
 * deletion. The single LocalAudioStore is built once and read throughout, so each wait observes
 * what the download path has committed so far. The steps depend on order. Buying alone stores
 * nothing. A log-out between confirming and running the download lets only the free audio through.
 * A second login fetches the rest. Finally, the local book screen deletes one audio's row, its
 * store entry and its file.
 */
package com.calnorio.calnorio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.nio.file.Files;

public class WholeBookTest extends AppTestCase {

	@Test
	public void wholeBookLandsDecodedListedAndDeletableLockedItemsNot() throws Exception {
		login();
		// a book with locked audios asks to buy it instead
		NewBookDetailActivity detail = Steps.openBook(3);
		detail.findViewById(R.id.fragment_bookdetailisten_alldown_text).performClick();
		// The buy button exists only in the dialog shown for a book with locked audios, so the
		// wait also proves that download-all was turned into a purchase offer.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_buy) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_buy).performClick();
		waitFor(() -> "购买成功!".equals(ShadowToast.getTextOfLatestToast()));
		LocalAudioStore store = new LocalAudioStore(detail);
		// Buying must not start any download, so the store is still empty at this point.
		assertTrue(store.getAllLocationData().isEmpty());

		// bought, it is confirmed for download after a log-out: only the free audio comes
		MyinfoActivity me = Robolectric.buildActivity(MyinfoActivity.class).setup().get();
		detail = Steps.openBook(3);
		detail.findViewById(R.id.fragment_bookdetailisten_alldown_text).performClick();
		// Logging out happens after download-all is clicked but before its confirm dialog is
		// accepted, so the download runs without a user.
		me.findViewById(R.id.myinfo_logout).performClick();
		waitFor(() -> UserDataLoader.userInfo == null);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		// Only audio 8 comes through, and a manager count of 0 shows nothing else is still queued.
		waitFor(() -> store.getAllLocationDataID("3").size() == 1 && DownloadService.getDownloadManager(me).getDownloadInfoListCount() == 0);
		// A fixed one-second wait gives a late download time to appear, so the count of 1 that
		// follows means nothing more was added.
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
		assertNotNull(store.getLocalDataByAudioIdAndBookid(8, 3));
		assertEquals(1, store.getAllLocationData().size());

		// logged in again, the rest of the book comes
		login();
		Steps.downloadAll(Steps.openBook(3));
		waitFor(() -> store.getAllLocationDataID("3").size() == 2);
		// the encrypted audio was decoded in place: all its samples are the plain tone again
		byte[] b = Files.readAllBytes(Steps.file(9).toPath());
		// The expected length is 44 + 8000 × 7 = 56044 bytes, so decoding in place kept the file's
		// size.
		assertEquals(44 + 8000 * 7, b.length);
		// Every byte after the first 44 must lie in 112..144 as an unsigned value, that is within
		// 16 of 128. Bytes still encrypted would fall outside this band.
		for (int i = 44; i < b.length; i++)
			assertTrue("byte " + i, (b[i] & 0xff) >= 112 && (b[i] & 0xff) <= 144);

		NewLocationActivity local = Robolectric.buildActivity(NewLocationActivity.class).setup().get();
		ListView books = Steps.page(local, 0);
		assertEquals(1, books.getAdapter().getCount());
		Steps.tap(books, 0);
		// The book screen is built from the intent the local page started, so it receives the same
		// extras a real tap would pass.
		MyLocationBookDetailActivity book = Robolectric.buildActivity(MyLocationBookDetailActivity.class, shadowOf(local).getNextStartedActivity()).setup().get();
		ListView audios = (ListView) book.findViewById(R.id.listview);
		assertEquals(2, audios.getAdapter().getCount());
		// The right-hand text puts the list into the state where tapping row 1 selects it. The
		// button below then deletes that audio's row, its store entry and its file 9, and leaves
		// audio 8 untouched.
		book.findViewById(R.id.right_text).performClick();
		Steps.tap(audios, 1);
		book.findViewById(R.id.activity_mylove_buy_text).performClick();
		assertEquals(1, audios.getAdapter().getCount());
		assertEquals(1, store.getAllLocationDataID("3").size());
		assertFalse(Steps.file(9).exists());
		assertTrue(Steps.file(8).exists());
	}
}
