/*
 * Opens a screen from a fresh home screen's user tab: it clicks the tab, waits for the given row,
 * clicks it, and checks the started Intent names the expected class. The screen is then built from
 * that Intent so it receives the same extras.
 */
package com.calnorio.calnorio.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.HomeFragmentActivity;

import org.robolectric.Robolectric;

/** Opens a screen as MyFragment's row does (shared by this package's tests). */
class Mine {
	static <T extends Activity> T open(int row, Class<T> screen) {
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		home.findViewById(R.id.activity_home_user_layout).performClick();
		// The row exists only after the user tab's content is shown, so it is waited for.
		AppTestCase.waitFor(() -> home.findViewById(row) != null);
		home.findViewById(row).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
