/*
 * Checks the player's queue list, cover page and locked-item handling. started() reads the intent
 * an activity started through that activity's own shadow and asserts its class. The tests tap
 * queue entries, including one whose files were cleared and one that has an advert, follow the
 * cover page's links to authors, recorder, book, comments, share and the more menu, and show that
 * a locked audio offers a purchase and gets its text page once bought.
 */
package com.calnorio.calnorio.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.CommitActivity;
import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.activity.ShareAction;
import com.calnorio.calnorio.bean.ShareBean;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.play.MediaPlayerService;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;
import com.calnorio.calnorio.util.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PagesTest extends PlayerCase {

	static Intent started(Activity activity, Class<?> screen) {
		// Reads the activity's own queue, not the application's, and fails with a
		// NullPointerException if the activity started nothing.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void queueTapPlaysTheItemAndItsAdvertPlaysAtItsPosition() {
		startApp();
		PlayActivity play = tap(book(1), 0);
		waitFor(() -> playing(audio(1)));
		ListView queue = play.findViewById(R.id.listview);
		queue.performItemClick(queue.getAdapter().getView(1, null, queue), 1, 1);
		waitFor(() -> playing(audio(2)));
		// List payloads may leave out files: such an entry is fetched (with its adverts) when tapped.
		PlayQueue.queue.get(2).files = null;
		queue.performItemClick(queue.getAdapter().getView(2, null, queue), 2, 2);
		waitFor(() -> playing(audio(3)));
		assertEquals(2, PlayConstants.playIndex);
		// The fetched entry's first advert sits at position 3.
		assertEquals(3, PlayQueue.queue.get(2).adverts.get(0).position);
		// The bar at 5% is second 3 of the shadow's 60 s, the advert's position.
		SeekBar bar = play.findViewById(R.id.seekbar);
		// 5% of 60 s is second 3, so the seek lands on the advert and ad 6 plays.
		bar.setProgress(5);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		waitFor(() -> playing(AppConstants.serverUrl + "/media/ad/6.mp3"));
		finish();
		waitFor(() -> playing(audio(3)));
		// When the advert finishes, playback returns to audio 3 at second 3, where the seek
		// landed.
		assertEquals(3, MediaPlayerService.player.getCurrentPosition() / 1000);
	}

	@Test
	public void coverPageOpensAuthorsRecorderBookCommentsShareAndMore() {
		startApp();
		PlayActivity play = tap(book(1), 0);
		waitFor(() -> playing(audio(1)));
		assertEquals("自序", text(play, R.id.fragment_play_title_text));
		assertEquals("《呐喊》", text(play, R.id.fragment_play_type_text));
		TextView author = (TextView) ((ViewGroup) play.findViewById(R.id.activity_listerdetail_aouter_text_layout)).getChildAt(0);
		assertEquals("鲁迅", author.getText().toString());
		author.performClick();
		assertEquals("作者详情", started(play, FindAllDetailActivity.class).getStringExtra("title"));
		TextView recorder = play.findViewById(R.id.activity_bo_aouter_text);
		assertEquals("王播音", recorder.getText().toString());
		recorder.performClick();
		assertEquals(1, started(play, FindAllDetailActivity.class).getIntExtra("id", 0));
		play.findViewById(R.id.fragment_play_image).performClick();
		assertEquals(1, started(play, NewBookDetailActivity.class).getIntExtra("id", 0));
		play.findViewById(R.id.fragment_play_commit_image).performClick();
		assertEquals("books", started(play, CommitActivity.class).getStringExtra("type"));
		play.findViewById(R.id.fragment_play_share_image).performClick();
		assertEquals("自序", ((ShareBean) started(play, ShareAction.class).getSerializableExtra("bean")).share_title);
		play.findViewById(R.id.fragment_play_more_image).performClick();
		View down = popup().getContentView().findViewById(R.id.popu_more_down_layout);
		// The click is repeated inside the wait until the queued toast appears, in case the first
		// click comes before the menu can add the audio.
		waitFor(() -> {
			down.performClick();
			return "已加入下载队列".equals(ShadowToast.getTextOfLatestToast());
		});
		// Exactly one download is queued, even though the click may have run several times.
		assertEquals(1, DownloadService.getDownloadManager(play).getDownloadInfoListCount());
		play.findViewById(R.id.fragment_play_more_image).performClick();
		popup().getContentView().findViewById(R.id.popu_more_plus_layout).performClick();
		ListView lists = popup().getContentView().findViewById(R.id.listview);
		// Picks the first list in the add popup. Success is shown by the added toast.
		lists.performItemClick(lists.getAdapter().getView(0, null, lists), 0, 0);
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void lockedItemOffersPurchaseAndTextPageShowsOnceBought() {
		startApp();
		PlayActivity play = tap(book(3), 0);
		waitFor(() -> playing(audio(8)));
		// Not bought, no transcript right: the text page's reply leaves it empty.
		long until = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > until);
		assertEquals("", text(play, R.id.fragment_play_right));
		NewBookDetailActivity book = book(3);
		click(book, 1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Tapping the locked row opens the buy dialog and starts nothing. Audio 8 keeps playing.
		assertNull(shadowOf(book).getNextStartedActivity());
		assertTrue(playing(audio(8)));
		TextView buy = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mydialog_buy);
		assertEquals("购买", buy.getText().toString());
		buy.performClick();
		waitFor(() -> "购买成功!".equals(ShadowToast.getTextOfLatestToast()));
		PlayActivity bought = tap(book(3), 1);
		// After the purchase the bought audio plays from calnorio/play/9_.mp3 in external storage,
		// not from the server URL.
		waitFor(() -> playing(new File(Environment.getExternalStorageDirectory(), "calnorio/play/9_.mp3").getAbsolutePath()));
		TextView text = bought.findViewById(R.id.fragment_play_right);
		// Once bought, the text page fills with the transcript's opening line.
		waitFor(() -> "这几天心里颇不宁静。".equals(text.getText().toString()));
	}
}
