/*
 * Checks the launch path and the home screen against the local server. On a first run
 * StartActivity goes to the welcome screen and from there to home. Once the "first" preference
 * holds isCreateShortcut as false, StartActivity opens home after a delay that the test plays out
 * on the looper clock. Home tabs are checked by counting adapter items in the shown fragment. With
 * no network, StartActivity must show a toast and switch UserDataLoader off.
 */
package com.calnorio.calnorio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

	@Test
	public void firstRunShowsWelcomeThenHome() {
		// setup() runs the whole lifecycle, so the first-run decision has already been made when
		// the next started intent is read.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent welcome = shadowOf(start).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
		activity.findViewById(R.id.welcome_to_main).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeFragmentActivity.class.getName(), home.getComponent().getClassName());
		System.out.println("Screen reached: " + home.getComponent().getShortClassName());
	}

	@Test
	public void laterRunOpensHomeAfterThreeSeconds() {
		// Writes the flag a previous run would leave behind, which puts StartActivity on the
		// later-run path. commit finishes the write before the activity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("first", 0).edit().putBoolean("isCreateShortcut", false).commit();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Moves the paused main looper forward 3 s of simulated time, which runs the delayed start
		// of home with no real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent home = shadowOf(start).getNextStartedActivity();
		assertEquals(HomeFragmentActivity.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void homeTabsShowItemsFromTheServer() {
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		int[] tabs = { R.id.activity_home_book_layout, R.id.activity_home_essay_layout, R.id.activity_home_serch_layout };
		for (int tab : tabs) {
			home.findViewById(tab).performClick();
			View content = home.findViewById(R.id.fragment);
			// Passes once any list in the fragment container holds at least one item from the
			// server. The container is looked up again for each tab because the click swaps the
			// fragment.
			waitFor(() -> shownItems(content) > 0);
		}
		home.findViewById(R.id.activity_home_user_layout).performClick();
		// The user tab is not counted; it passes once its name view has been inflated.
		waitFor(() -> home.findViewById(R.id.fragment_my_name_text) != null);
	}

	@Test
	public void withoutNetworkStartSaysSo() {
		ShadowConnectivityManager cm = shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE));
		// With no active network the start screen takes the offline path.
		cm.setActiveNetworkInfo(null);
		Robolectric.buildActivity(StartActivity.class).setup();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("检测不到网络"));
		assertTrue(!UserDataLoader.enabled);
		// UserDataLoader.enabled is static, so it is restored here. Otherwise later tests in the
		// same process would run with loading switched off.
		UserDataLoader.enabled = true;
	}

	static int shownItems(View view) {
		if (view == null || !view.isShown()) return 0;
		// Counts recursively. A hidden or null view counts 0. An AdapterView adds its adapter's
		// count and its rows are not searched. Any other ViewGroup adds up its children.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
		}
		int n = 0;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += shownItems(((ViewGroup) view).getChildAt(i));
		return n;
	}
}
