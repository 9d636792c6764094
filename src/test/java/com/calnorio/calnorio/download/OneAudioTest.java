/*
 * Checks the single-audio download buttons: one on a row of the newest-essays list, one inside a
 * row's more popup, and one on a row of the player's queue for book 1. Each tap is confirmed by
 * waiting for the LocalAudioStore to hold one more item, not by watching the UI.
 */
package com.calnorio.calnorio.download;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.database.LocalAudioStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OneAudioTest extends AppTestCase {

	@Test
	public void oneAudioFromEssayListMorePopupAndPlayerQueue() {
		login();
		LocalAudioStore store = new LocalAudioStore(RuntimeEnvironment.getApplication());
		// a row of the newest essays list, and its "more" popup
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		home.findViewById(R.id.activity_home_essay_layout).performClick();
		View root = home.getWindow().getDecorView();
		// The essay tab loads its views asynchronously; Steps.shown ignores same-id views of
		// hidden fragments.
		waitFor(() -> Steps.shown(root, R.id.fragment_homebook_new_text) != null);
		Steps.shown(root, R.id.fragment_homebook_new_text).performClick();
		// A count above 2 ensures groups 0 and 1 exist, so each has a first child to build below.
		waitFor(() -> Steps.shown(root, R.id.exlistview) != null && ((ExpandableListView) Steps.shown(root, R.id.exlistview)).getCount() > 2);
		ExpandableListView essays = (ExpandableListView) Steps.shown(root, R.id.exlistview);
		// Child views come from the adapter, so the click listeners set in getChildView are the
		// ones that run.
		essays.getExpandableListAdapter().getChildView(0, 0, false, null, essays).findViewById(R.id.item_essaylist_down_image).performClick();
		waitFor(() -> store.getAllLocationDataEssay().size() == 1);
		essays.getExpandableListAdapter().getChildView(1, 0, false, null, essays).findViewById(R.id.item_essaylist_more_image).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup fills in later; the rating layout turning visible marks it ready for the
		// download tap.
		waitFor(() -> popup.getContentView().findViewById(R.id.popu_more_rating_layout).getVisibility() == View.VISIBLE);
		popup.getContentView().findViewById(R.id.popu_more_down_layout).performClick();
		// Two essays now: the row's own download plus the popup's.
		waitFor(() -> store.getAllLocationDataEssay().size() == 2);

		// a row of the player's queue
		NewBookDetailActivity book = Steps.openBook(1);
		Steps.tap((ListView) book.findViewById(R.id.mylist2), 0);
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
		ListView queue = (ListView) play.findViewById(R.id.listview);
		// Row 1 of the queue is book 1's audio 2, as the lookup below confirms.
		queue.getAdapter().getView(1, null, queue).findViewById(R.id.item_play_down_text).performClick();
		waitFor(() -> store.getAllLocationDataID("1").size() == 1);
		assertNotNull(store.getLocalDataByAudioIdAndBookid(2, 1));
	}
}
