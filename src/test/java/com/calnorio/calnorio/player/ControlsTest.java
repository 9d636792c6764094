/*
 * Exercises the player screen's controls against book 1's three audios: play and pause, next and
 * previous, seeking, reversing the queue, play modes after an audio completes, and the sleep
 * timer. Each test starts the app, taps a row of the book to get PlayActivity, then acts on its
 * views and waits for MediaPlayerService.player and the static PlayConstants and PlayQueue state
 * to follow. The sleep timer test sets the service's private sleepElapsed field by reflection to
 * skip ahead in the countdown.
 */
package com.calnorio.calnorio.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnorio.calnorio.JustApp;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.play.MediaPlayerService;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class ControlsTest extends PlayerCase {

	@Test
	public void pauseResumeNextPreviousSeekAndReverse() {
		startApp();
		PlayActivity play = tap(book(1), 0);
		waitFor(() -> playing(audio(1)));
		// the app started again starts its service again: a tap still acts once
		JustApp.getInstance().playerService.onStartCommand(new Intent(), 0, 2);
		View button = play.findViewById(R.id.activity_play_play_image);
		button.performClick();
		waitFor(() -> !MediaPlayerService.player.isPlaying());
		// A pause sets PlayConstants.playState to 1; the sleep timer test later expects the same
		// state after its countdown runs out.
		assertEquals(1, PlayConstants.playState);
		button.performClick();
		waitFor(() -> playing(audio(1)));
		play.findViewById(R.id.activity_play_next_image).performClick();
		waitFor(() -> playing(audio(2)));
		play.findViewById(R.id.activity_play_last_image).performClick();
		waitFor(() -> playing(audio(1)));
		SeekBar bar = play.findViewById(R.id.seekbar);
		bar.setProgress(50);
		// The seek is applied when tracking stops, and the position must land from 30000 up to but
		// not including 31000 ms.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		waitFor(() -> MediaPlayerService.player.getCurrentPosition() >= 30000);
		assertTrue(MediaPlayerService.player.getCurrentPosition() < 31000);
		TextView sort = play.findViewById(R.id.activity_play_paixu);
		// Reversing the order puts audio 3 first, moves the playing audio 1 to index 2 and
		// switches the label to the up arrow.
		sort.performClick();
		assertEquals(3, PlayQueue.queue.get(0).id);
		assertEquals(2, PlayConstants.playIndex);
		assertEquals("排序 ↑", sort.getText().toString());
	}

	@Test
	public void playModeDecidesWhatPlaysAfterCompletion() {
		startApp();
		PlayActivity play = tap(book(1), 2);
		waitFor(() -> playing(audio(3)));
		// finish() ends the current audio; in the starting mode the last audio wraps to the first.
		finish();
		waitFor(() -> playing(audio(1)));
		View mode = play.findViewById(R.id.activity_play_xh_ly);
		mode.performClick();
		assertEquals("已切换至单曲循环模式", ShadowToast.getTextOfLatestToast());
		finish();
		// In single-loop mode the same audio restarts, seen by its position dropping under one
		// second.
		waitFor(() -> playing(audio(1)) && MediaPlayerService.player.getCurrentPosition() < 1000);
		mode.performClick();
		assertEquals("已切换至顺序播放模式", ShadowToast.getTextOfLatestToast());
		finish();
		// Sequential mode moves on to the next audio, and after the last one it stops with the
		// finished toast.
		waitFor(() -> playing(audio(2)));
		play.findViewById(R.id.activity_play_next_image).performClick();
		waitFor(() -> playing(audio(3)));
		finish();
		waitFor(() -> "音频已播放完毕".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(MediaPlayerService.player.isPlaying());
		mode.performClick();
		assertEquals("已切换至列表循环模式", ShadowToast.getTextOfLatestToast());
		// each audio played to its end was marked listened; the second was skipped
		answered();
		NewBookDetailActivity book = book(1);
		waitFor(() -> listened(book, 0) && listened(book, 2));
		assertFalse(listened(book, 1));
	}

	/**
	 * A row counts as listened when its listen image is visible.
	 */
	static boolean listened(NewBookDetailActivity book, int i) {
		return row(book, i).findViewById(R.id.item_bookdetailisten_listen_image).getVisibility() == View.VISIBLE;
	}

	@Test
	public void sleepTimerStopsPlaybackWhenItRunsOut() throws Exception {
		startApp();
		PlayActivity play = tap(book(1), 0);
		waitFor(() -> playing(audio(1)));
		// The action bar's custom view holds item0, which opens the timer popup, and item1, the
		// title that shows the countdown.
		View bar = play.getActionBar().getCustomView();
		TextView title = bar.findViewById(R.id.item1);
		bar.findViewById(R.id.item0).performClick();
		PopupWindow popup = popup();
		popup.getContentView().findViewById(R.id.popu_sleeptime_sw_text).performClick();
		// Within the first seconds the 15-minute choice shows a countdown from 14:5x.
		waitFor(() -> title.getText().toString().startsWith("休息倒计时:14:5"));
		assertEquals("15分钟后将关闭音频播放", ShadowToast.getTextOfLatestToast());
		// The timer counts real seconds: the host moves its count to just before the end.
		Field elapsed = MediaPlayerService.class.getDeclaredField("sleepElapsed");
		elapsed.setAccessible(true);
		// Setting 15 * 60 - 2 leaves two seconds, so the countdown ends after a couple of ticks.
		elapsed.setInt(JustApp.getInstance().playerService, 15 * 60 - 2);
		waitFor(() -> !MediaPlayerService.player.isPlaying());
		// On expiry the title clears and playback ends in the same state a pause leaves.
		assertEquals("", title.getText().toString());
		assertEquals(1, PlayConstants.playState);
		bar.findViewById(R.id.item0).performClick();
		popup().getContentView().findViewById(R.id.popu_sleeptime_ss_text).performClick();
		// With nothing playing, this option only answers with a toast.
		waitFor(() -> "没有音频播放中".equals(ShadowToast.getTextOfLatestToast()));
		play.findViewById(R.id.activity_play_play_image).performClick();
		waitFor(() -> playing(audio(1)));
		bar.findViewById(R.id.item0).performClick();
		popup().getContentView().findViewById(R.id.popu_sleeptime_js_text).performClick();
		// This option starts a longer countdown, shown from 01:29:5x.
		waitFor(() -> title.getText().toString().startsWith("休息倒计时:01:29:5"));
		bar.findViewById(R.id.item0).performClick();
		popup().getContentView().findViewById(R.id.popu_sleeptime_canle_text).performClick();
		waitFor(() -> "倒计时已关闭".equals(ShadowToast.getTextOfLatestToast()));
		// Cancelling clears the title and leaves playback running.
		assertEquals("", title.getText().toString());
		assertTrue(MediaPlayerService.player.isPlaying());
		// a countdown that runs out while paused ends all the same
		bar.findViewById(R.id.item0).performClick();
		popup().getContentView().findViewById(R.id.popu_sleeptime_sw_text).performClick();
		waitFor(() -> title.getText().toString().startsWith("休息倒计时:14:5"));
		play.findViewById(R.id.activity_play_play_image).performClick();
		waitFor(() -> !MediaPlayerService.player.isPlaying());
		// Skipping to two seconds before the end while paused must still clear the countdown.
		elapsed.setInt(JustApp.getInstance().playerService, 15 * 60 - 2);
		waitFor(() -> title.getText().toString().isEmpty());
	}

}
