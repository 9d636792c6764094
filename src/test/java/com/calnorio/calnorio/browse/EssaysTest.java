/*
 * Robolectric tests for the essay detail and column screens. essay builds the detail screen for an
 * id and waits until the name text is filled, which marks the loaded reply. Several checks open a
 * second detail screen for the same essay to prove that an action was stored and not just drawn.
 * The column test passes both an id and a Categories bean, then checks sorting, paging, favouring
 * and playing.
 */
package com.calnorio.calnorio.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.*;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EssaysTest extends Screens {

	static EssayDetailActivity essay(int id) {
		Intent intent = new Intent().putExtra("id", id);
		EssayDetailActivity page = Robolectric.buildActivity(EssayDetailActivity.class, intent).setup().get();
		waitFor(() -> text(page, R.id.activity_listerdetail_name_text).length() > 0);
		return page;
	}

	@Test
	public void essayPlaysMarksRatesDownloadsAddsShares() {
		login();
		EssayDetailActivity page = essay(201);
		click(page, R.id.activity_listerdetail_play_image);
		next(page, PlayActivity.class);
		// The play button must have put essay 201 at the queue's current play index.
		assertEquals(201, PlayQueue.queue.get(PlayConstants.playIndex).id);

		click(page, R.id.activity_listerdetail_lister_text);
		waitFor(() -> "已听过".equals(text(page, R.id.activity_listerdetail_lister_text)));
		// A newly loaded page must already show the listened label; clicking again on the first
		// page then clears it.
		assertEquals("已听过", text(essay(201), R.id.activity_listerdetail_lister_text));
		click(page, R.id.activity_listerdetail_lister_text);
		waitFor(() -> "听过".equals(text(page, R.id.activity_listerdetail_lister_text)));

		click(page, R.id.activity_bookdetail_minpingf_text);
		// The click opens the rating dialog, which becomes the latest dialog.
		Dialog rate = ShadowDialog.getLatestDialog();
		((RatingBar) rate.findViewById(R.id.dialog_ratingbar)).setRating(4);
		rate.findViewById(R.id.dialog_ratingbar_yes_text).performClick();
		EssayDetailActivity again = essay(201);
		// After a rating is saved, the button label changes and both rating bars on a reloaded
		// page show 4.
		waitFor(() -> "修改评分".equals(text(again, R.id.activity_bookdetail_minpingf_text)));
		assertEquals(4f, ((RatingBar) again.findViewById(R.id.activity_bookdetail_pingf_ratingbar)).getRating(), 0);
		assertEquals(4f, ((RatingBar) again.findViewById(R.id.activity_bookdetail_rating)).getRating(), 0);

		click(page, R.id.activity_listerdetail_down_text);
		assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
		// Entry 0 of the download manager must be this essay, so the download queue is taken to
		// hold nothing else at this point.
		assertEquals(201, DownloadService.getDownloadManager(page).getDownloadInfo(0).getDownLoadBean().id);

		click(page, R.id.activity_listerdetail_add_text);
		// The add-to-list popup is found through the application shadow's latest popup window.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(popup.getContentView().findViewById(R.id.listview), 0);
		// Choosing the first list closes the popup; only then is the success toast checked.
		waitFor(() -> !popup.isShowing());
		assertTrue(ShadowToast.showedToast("添加成功"));

		// The share button is reached through the action bar's custom view.
		page.getActionBar().getCustomView().findViewById(R.id.right).performClick();
		next(page, ShareAction.class);
	}

	@Test
	public void essayLinksOpenTagAuthorRecorderColumnBookComments() {
		login();
		EssayDetailActivity page = essay(201);
		ViewGroup tags = page.findViewById(R.id.fragment_bookdetaildetial_price1_text_layout);
		((ViewGroup) tags.getChildAt(0)).getChildAt(0).performClick();
		// The first tag's text is handed to the search screen as its keyword.
		assertEquals("散文", next(page, NewSearchActivity.class).getStringExtra("keyword"));
		((ViewGroup) page.findViewById(R.id.activity_listerdetail_aouter_text_layout)).getChildAt(0).performClick();
		Intent author = next(page, FindAllDetailActivity.class);
		assertEquals(IntentActivity.author, author.getSerializableExtra("menu"));
		assertEquals(2, author.getIntExtra("id", 0));
		click(page, R.id.activity_bo_aouter_text);
		Intent recorder = next(page, FindAllDetailActivity.class);
		assertEquals(IntentActivity.zhubo, recorder.getSerializableExtra("menu"));
		// The author and the recorder both have id 2, and only the menu extra tells the two detail
		// screens apart.
		assertEquals(2, recorder.getIntExtra("id", 0));
		((ViewGroup) page.findViewById(R.id.fragment_bookdetaildetial_chubandata1_text_layout)).getChildAt(0).performClick();
		// The column link carries id 111, the column that the last test opens.
		assertEquals(111, nextId(page, EssayLanMuDetailActivity.class));
		((ViewGroup) page.findViewById(R.id.fragment_bookdetaildetial_chupf1_layout)).getChildAt(0).performClick();
		assertEquals(3, nextId(page, NewBookDetailActivity.class));
		click(page, R.id.activity_listerdetail_commit_text);
		Intent comments = next(page, CommitActivity.class);
		// Comments are opened with type audios and the essay's id.
		assertEquals("audios", comments.getStringExtra("type"));
		assertEquals(201, comments.getIntExtra("id", 0));
	}

	@Test
	public void columnShowsNewAndHotEssaysFavouritesAndPlays() {
		login();
		// The same column is passed twice: as the id extra and as the appbean bean.
		Categories column = new Categories();
		column.id = 111;
		column.name = "美文";
		Intent intent = new Intent().putExtra("id", 111)
				.putExtra("appbean", column);
		EssayLanMuDetailActivity page = Robolectric.buildActivity(EssayLanMuDetailActivity.class, intent).setup().get();
		ListView list = page.findViewById(R.id.mylist);
		waitFor(() -> count(list) > 0);
		// The description shown differs from the name set on the bean.
		assertEquals("每日美文", text(page, R.id.activity_lingydetail_content_text));
		// By default essay 202 is first; after the hot sort, essay 201 is first.
		assertEquals(0, rowOf(list, 202));
		click(page, R.id.activity_lingydetail_hot_text);
		waitFor(() -> count(list) > 0);
		assertEquals(0, rowOf(list, 201));
		int n = count(list);
		pull(page.findViewById(R.id.pull), false);
		assertEquals(n, count(list));
		pull(page.findViewById(R.id.pull), true);
		assertEquals(n, count(list));
		ImageButton fav = page.findViewById(R.id.activity_lingydetail_fav_iv);
		fav.performClick();
		waitFor(() -> image(fav) == R.drawable.ui_ratingbar_big_check);
		fav.performClick();
		waitFor(() -> image(fav) == R.drawable.ui_ratingbar_big);
		tap(list, 1);
		next(page, PlayActivity.class);
		// Tapping one row queues every row of the list, so the queue size equals the row count.
		assertEquals(n, PlayQueue.queue.size());
		click(page, R.id.lanmu_play);
		next(page, PlayActivity.class);
	}
}
