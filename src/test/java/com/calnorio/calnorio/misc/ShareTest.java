/*
 * Checks the share sheet for a book and for an audio. Sharing a book from its detail screen passes
 * a ShareBean of type 2 to ShareAction. With no client installed, each target click shows no toast
 * and leaves the sheet open; only cancel finishes it. An audio bean of type 1 without
 * share_audio_url makes the sheet fetch the URL before it shares.
 */
package com.calnorio.calnorio.misc;

import static org.junit.Assert.*;

import android.content.Intent;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.ShareAction;
import com.calnorio.calnorio.bean.ShareBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestCase {

	static ShareAction sheet(Intent intent) {
		return Robolectric.buildActivity(ShareAction.class, intent).setup().get();
	}

	/** No WeChat or Weibo client: each choice is tried without a word, and cancel closes the sheet. */
	@Test
	public void shareBookThroughEachTarget() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBookDetailActivity.class).putExtra("id", 2);
		NewBookDetailActivity book = Robolectric.buildActivity(NewBookDetailActivity.class, intent).setup().get();
		// The share button is pressed only once the book's list view exists, that is after the
		// detail request has bound the screen.
		waitFor(() -> book.findViewById(R.id.mylist) != null);
		book.getActionBar().getCustomView().findViewById(R.id.right).performClick();
		Intent share = Misc.next(ShareAction.class);
		assertEquals(2, ((ShareBean) share.getSerializableExtra("bean")).type);
		ShareAction sheet = sheet(share);
		for (int target : new int[] { R.id.popu_share_wechat_text, R.id.popu_share_pyq_text, R.id.popu_share_weibo_text })
			sheet.findViewById(target).performClick();
		// Three target clicks with zero toasts means no choice reports a failure when its client
		// is absent.
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(sheet.isFinishing());
		sheet.findViewById(R.id.popu_setting_poto_canle_text).performClick();
		assertTrue(sheet.isFinishing());
	}

	/** An audio shared from the player has no audio URL yet: it is fetched before WeChat is asked. */
	@Test
	public void audioWithoutUrlIsFetchedFirst() {
		ShareBean bean = new ShareBean();
		bean.type = 1;
		bean.id = 2;
		bean.book_id = 1;
		bean.share_title = "狂人日记";
		ShareAction sheet = sheet(new Intent(RuntimeEnvironment.getApplication(), ShareAction.class).putExtra("bean", bean));
		sheet.findViewById(R.id.popu_share_pyq_text).performClick();
		ShareBean shared = bean;
		// The wait relies on the sheet writing share_audio_url into the same bean instance that
		// was put into the intent.
		waitFor(() -> shared.share_audio_url != null);
		// The URL ends in /media/audio/2.mp3, matching bean.id 2.
		assertTrue(shared.share_audio_url.endsWith("/media/audio/2.mp3"));
		sheet.findViewById(R.id.popu_setting_poto_canle_text).performClick();
		assertTrue(sheet.isFinishing());
	}
}
