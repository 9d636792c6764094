/*
 * Adds favourites from the column detail screen for column 111 and from FindAllDetailActivity for
 * id 2 under each of the menus author, zhubo and chup. It then opens MyCollectActivity and checks
 * that each of its four tabs lists exactly one entry counted as one collector, and that tapping it
 * starts the right screen with the right id and, for the three people, the right menu. Finally the
 * collection screen is recreated and its fourth page, found again by fragment tag, must still open
 * with the chup menu.
 */
package com.calnorio.calnorio.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.EssayLanMuDetailActivity;
import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.activity.MyCollectActivity;
import com.calnorio.calnorio.adapter.MainPagerAdapter;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FavouritesTest extends AppTestCase {

	@Test
	public void favouritesFromDetailScreensAreListedAndOpen() {
		login();
		Categories column = new Categories();
		column.id = 111;
		column.name = "美文";
		// The column bean travels in the appbean extra beside the id, and the screen counts as
		// loaded once its number text is filled.
		EssayLanMuDetailActivity lanmu = Robolectric.buildActivity(EssayLanMuDetailActivity.class,
				new Intent().putExtra("id", 111).putExtra("appbean", column)).setup().get();
		waitFor(() -> ((TextView) lanmu.findViewById(R.id.activity_lingydetail_number_text)).length() > 0);
		lanmu.findViewById(R.id.activity_lingydetail_fav_iv).performClick();
		ImageView fav = lanmu.findViewById(R.id.activity_lingydetail_fav_iv);
		// The favourite counts as set once the icon's drawable was created from the checked rating
		// image.
		waitFor(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.ui_ratingbar_big_check);
		IntentActivity[] people = { IntentActivity.author, IntentActivity.zhubo, IntentActivity.chup };
		for (IntentActivity menu : people) {
			Bundle b = new Bundle();
			b.putInt("id", 2);
			b.putSerializable("menu", menu);
			b.putString("title", "详情");
			FindAllDetailActivity detail = Robolectric.buildActivity(FindAllDetailActivity.class, new Intent().putExtras(b)).setup().get();
			TextView name = detail.findViewById(R.id.activity_findall_name_text);
			waitFor(() -> name.length() > 0);
			// Clearing toasts first ensures the success toast waited on comes from this tap, not
			// from the previous screen.
			ShadowToast.reset();
			detail.findViewById(R.id.activity_findalldetail_collect_ly).performClick();
			waitFor(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
		}

		MyCollectActivity collect = Mine.open(R.id.fragment_my_collect_text, MyCollectActivity.class);
		ViewPager pager = collect.findViewById(R.id.viewpager);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) collect.findViewById(R.id.tabindicator)).getChildAt(0);
		// Tabs follow the order the favourites were made, column first, so tab i above zero
		// matches people[i - 1].
		for (int i = 0; i < 4; i++) {
			tabs.getChildAt(i).performClick();
			ListView list = ((MainPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.listview);
			// Each tab's list must hold only the one favourite added above.
			waitFor(() -> list.getAdapter().getCount() == 1);
			assertEquals("1人收藏", text(list.getAdapter().getView(0, null, list), R.id.item_mycollect_numbercollect_text));
			// performItemClick on row 0 with the adapter's own view acts as a tap on that row.
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			Intent next = shadowOf(collect).getNextStartedActivity();
			assertEquals((i == 0 ? EssayLanMuDetailActivity.class : FindAllDetailActivity.class).getName(), next.getComponent().getClassName());
			assertEquals(i == 0 ? 111 : 2, next.getIntExtra("id", 0));
			if (i > 0) assertEquals(people[i - 1], next.getSerializableExtra("menu"));
		}
		// made again by the system, a page keeps its kind
		ActivityController<MyCollectActivity> again = Robolectric.buildActivity(MyCollectActivity.class).setup();
		again.recreate();
		((ViewPager) again.get().findViewById(R.id.viewpager)).setCurrentItem(3);
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
		// finds the rebuilt fourth page.
		ListView list = again.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":3").getView().findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(IntentActivity.chup, shadowOf(again.get()).getNextStartedActivity().getSerializableExtra("menu"));
	}
}
