package com.calnorio.calnorio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.MyLocationBookDetailActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.NewLocationActivity;
import com.calnorio.calnorio.database.LocalAudioStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class WholeBookTest extends AppTestCase {

	@Test
	public void lockedBookAsksToBuyThenWholeBookLandsDecodedListedAndDeletable() throws Exception {
		login();
		NewBookDetailActivity detail = Steps.openBook(3);
		detail.findViewById(R.id.fragment_bookdetailisten_alldown_text).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_buy) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_buy).performClick();
		waitFor(() -> "购买成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new LocalAudioStore(detail).getAllLocationData().isEmpty());

		detail = Steps.openBook(3);
		Steps.downloadAll(detail);
		LocalAudioStore store = new LocalAudioStore(detail);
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
