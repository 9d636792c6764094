/*
 * Drives playback end to end through the app's own screens: a book's contents row or an essay list
 * row starts PlayActivity, and then the shared MediaPlayerService player, PlayQueue and
 * PlayConstants.playIndex are checked directly. Each test calls startApp first, so the home screen
 * and the service are up before anything is tapped. Time moves by idling the main looper, so the
 * player's position, the time labels and the saved progress follow the shadow's clock rather than
 * real time.
 */
package com.calnorio.calnorio.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.StartActivity;
import com.calnorio.calnorio.activity.EssayLanMuDetailActivity;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.play.MediaPlayerService;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class PlayTest extends PlayerCase {

	@Test
	public void playFromBookListShowsAndKeepsProgress() {
		startApp();
		// Row 1 of book 1's three-item contents is tapped, so the queue takes the whole book and
		// the index points at the second item, audio 2.
		PlayActivity play = tap(book(1), 1);
		assertEquals(3, PlayQueue.queue.size());
		assertEquals(1, PlayConstants.playIndex);
		waitFor(() -> playing(audio(2)));
		// Thirty clock seconds into a 60 s track, the start label reads 00:3x, the end label reads
		// 01:00 and the seek bar has reached its midpoint.
		idle(30);
		TextView start = play.findViewById(R.id.activity_play_startime);
		waitFor(() -> start.getText().toString().startsWith("00:3"));
		assertEquals("01:00", text(play, R.id.activity_play_endtime));
		assertTrue(((SeekBar) play.findViewById(R.id.seekbar)).getProgress() >= 50);
		// The stored resume text must match the shown label exactly, not just roughly.
		assertEquals(start.getText().toString(), SharedPrefs.getString(AppConstants.PLAY_START_TIME));
		play.findViewById(R.id.activity_play_play_image).performClick();
		// Tapping the play image while playing pauses it; the position read after the pause is
		// what the book screen must show as the last listened time.
		waitFor(() -> !MediaPlayerService.player.isPlaying());
		int sec = MediaPlayerService.player.getCurrentPosition() / 1000;
		// A fresh book screen is built, so the last-time text comes from what was kept at pause,
		// turned into whole seconds by TimeUtil.secToTime.
		TextView last = book(1).findViewById(R.id.fragment_bookdetailisten_last_time_text);
		waitFor(() -> last.isShown());
		assertEquals(TimeUtil.secToTime(sec) + "秒", last.getText().toString());
	}

	@Test
	public void encryptedAudioIsDownloadedDecodedAndPlayedFromTheFile() throws Exception {
		startApp();
		Categories column = new Categories();
		column.id = 112;
		column.name = "故事";
		EssayLanMuDetailActivity essays = Robolectric.buildActivity(EssayLanMuDetailActivity.class, new Intent().putExtra("appbean", column)).setup().get();
		ListView list = essays.findViewById(R.id.mylist);
		waitFor(() -> list.getCount() == 2);
		// The server's list order is not relied on: the row whose item id is 204 is picked,
		// whichever position it holds.
		int i = ((Audios) list.getAdapter().getItem(0)).id == 204 ? 0 : 1;
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		assertEquals(PlayActivity.class.getName(), shadowOf(essays).getNextStartedActivity().getComponent().getClassName());
		// 204 is encrypted, 201 plain, both 6 s long: decoded, the file equals 201.
		File decoded = new File(Environment.getExternalStorageDirectory(), "calnorio/play/204_.mp3");
		waitFor(() -> playing(decoded.getAbsolutePath()));
		byte[] plain;
		// The plain copy comes from the same server the app uses, so the comparison holds only if
		// decoding restored every byte.
		try (InputStream in = new URL(AppConstants.serverUrl + "/media/audio/201.mp3").openStream()) {
			plain = in.readAllBytes();
		}
		assertArrayEquals(plain, Files.readAllBytes(decoded.toPath()));
	}

	@Test
	public void queueSurvivesRestart() {
		startApp();
		tap(book(1), 2);
		waitFor(() -> playing(audio(3)));
		// Wiping the in-memory queue and index leaves only what the app persisted, so a new
		// StartActivity must rebuild them: three items, index 2, with the third item's name and
		// file intact.
		PlayQueue.queue.clear();
		PlayConstants.playIndex = 0;
		Robolectric.buildActivity(StartActivity.class).setup();
		assertEquals(3, PlayQueue.queue.size());
		assertEquals(2, PlayConstants.playIndex);
		assertEquals("孔乙己", PlayQueue.queue.get(2).name);
		assertEquals(audio(3), PlayQueue.queue.get(2).files.file);
		// A PlayActivity built without an intent still shows the title of the restored current
		// item.
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
		assertEquals("孔乙己", text(play, R.id.fragment_play_title_text));
	}
}
