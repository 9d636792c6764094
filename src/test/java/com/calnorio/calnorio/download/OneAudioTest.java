package com.calnorio.calnorio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.database.LocalAudioStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OneAudioTest extends AppTestCase {

	@Test
	public void oneAudioFromDetailEssayListMorePopupAndPlayerQueue() {
		login();
		LocalAudioStore store = new LocalAudioStore(RuntimeEnvironment.getApplication());
		// the essay's detail screen
		EssayDetailActivity essay = Robolectric.buildActivity(EssayDetailActivity.class, new Intent().putExtra("id", 201)).setup().get();
		TextView down = (TextView) essay.findViewById(R.id.activity_listerdetail_down_text);
		waitFor(() -> ((TextView) essay.findViewById(R.id.activity_listerdetail_name_text)).length() > 0);
		down.performClick();
		assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
		waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(store.getLocalDataByAudioIdAndBookid(201, 0));

		// a row of the newest essays list, and its "more" popup
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		home.findViewById(R.id.activity_home_essay_layout).performClick();
		View root = home.getWindow().getDecorView();
		waitFor(() -> Steps.shown(root, R.id.fragment_homebook_new_text) != null);
		Steps.shown(root, R.id.fragment_homebook_new_text).performClick();
		waitFor(() -> Steps.shown(root, R.id.exlistview) != null && ((ExpandableListView) Steps.shown(root, R.id.exlistview)).getCount() > 2);
		ExpandableListView essays = (ExpandableListView) Steps.shown(root, R.id.exlistview);
		View row = essays.getExpandableListAdapter().getChildView(0, 0, false, null, essays);
		row.findViewById(R.id.item_essaylist_down_image).performClick();
		waitFor(() -> store.getAllLocationDataEssay().size() == 2);
		View row2 = essays.getExpandableListAdapter().getChildView(1, 0, false, null, essays);
		row2.findViewById(R.id.item_essaylist_more_image).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		waitFor(() -> popup.getContentView().findViewById(R.id.popu_more_rating_layout).getVisibility() == View.VISIBLE);
		popup.getContentView().findViewById(R.id.popu_more_down_layout).performClick();
		waitFor(() -> store.getAllLocationDataEssay().size() == 3);

		// a row of the player's queue
		NewBookDetailActivity book = Steps.openBook(1);
		ListView contents = (ListView) book.findViewById(R.id.mylist2);
		Steps.tap(contents, 0);
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
		ListView queue = (ListView) play.findViewById(R.id.listview);
		queue.getAdapter().getView(1, null, queue).findViewById(R.id.item_play_down_text).performClick();
		waitFor(() -> store.getAllLocationDataID("1").size() == 1);
		assertNotNull(store.getLocalDataByAudioIdAndBookid(2, 1));
	}
}
