package com.calnorio.calnorio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends AppTestCase {

	@Test
	public void firstRunShowsWelcomeThenHome() {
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
		RuntimeEnvironment.getApplication().getSharedPreferences("first", 0).edit().putBoolean("isCreateShortcut", false).commit();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent home = shadowOf(start).getNextStartedActivity();
		assertEquals(HomeFragmentActivity.class.getName(), home.getComponent().getClassName());
	}
}
