/*
 * Base class for every Robolectric test here. It starts the local API server once per test class,
 * and before each test it mounts external storage and gives media a fixed duration. After each
 * test it drains pending network replies. Tests drive real screens through the static helpers.
 * login and answered both end in waitFor, which alternates runs of the main looper with short real
 * sleeps, because Volley's network threads post their replies to that looper.
 */
package com.calnorio.calnorio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.image.VolleyRequester;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The host's part for the tests: the API server replacement, mounted storage and the media player's media info. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * The calnorio.server system property can override this value. startServer uses only its port,
	 * so the host part has to point at this machine for the app to reach the server.
	 */
	static final String SERVER = System.getProperty("calnorio.server", "http://127.0.0.1:8086");

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once per test class, before any test builds an activity that sends requests.
		apiserver.ApiServer.start(URI.create(SERVER).getPort());
	}

	@Before
	public void host() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every media source reports a duration of 60000 ms and a preparation delay of 0, so
		// players created during tests can prepare and report a length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/**
	 * Robolectric empties the main looper after each test. A Volley reply still queued there would be lost, and its
	 * request would stay unfinished in the app's one RequestQueue, which holds back every later request for the same
	 * URL. So the replies on their way are delivered before the test ends.
	 */
	@After
	public void deliverReplies() {
		answered();
	}

	/** Runs the main looper until every request the app has sent is answered and its reply delivered. */
	public static void answered() {
		// Reaches Volley's set of unfinished requests by reflection on private fields. A missing
		// field becomes an AssertionError instead of a silent pass.
		Set<?> current;
		try {
			Field f = VolleyRequester.class.getDeclaredField("instance");
			f.setAccessible(true);
			Object requester = f.get(null);
			// If the requester singleton was never created, no request can be pending, so there is
			// nothing to wait for.
			if (requester == null) return;
			f = VolleyRequester.class.getDeclaredField("requestQueue");
			f.setAccessible(true);
			Object queue = f.get(requester);
			f = queue.getClass().getDeclaredField("mCurrentRequests");
			f.setAccessible(true);
			current = (Set<?>) f.get(queue);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		waitFor(() -> {
			// Locks the set on itself, as Volley does when it adds and finishes requests, so the
			// emptiness check does not race the network threads.
			synchronized (current) {
				return current.isEmpty();
			}
		});
	}

	/** Logs the seed's reader in through the login screen, as a person would. */
	public static LoginActivity login() {
		return login("13800000001", "123456");
	}

	/**
	 * Null userInfo and allBook before any use of the login screen, so the wait below sees this
	 * login's results and not ones left by an earlier test.
	 */
	public static LoginActivity login(String phone, String password) {
		UserDataLoader.userInfo = null;
		UserDataLoader.allBook = null;
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.activity_singe_edit_phone)).setText(phone);
		((EditText) activity.findViewById(R.id.activity_singe_edit_password)).setText(password);
		activity.findViewById(R.id.activity_singe_text_singe).performClick();
		// Returns as soon as both fields are set. The login screen may still be open at that
		// point, so callers that need it closed wait on isFinishing themselves.
		waitFor(() -> UserDataLoader.userInfo != null && UserDataLoader.allBook != null);
		return activity;
	}

	/** Runs the main looper until the condition holds: the server's replies arrive from Volley's threads. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is 30 s of wall time, not looper time, because the replies come from real
		// background threads.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// idle runs every task already due on the paused main looper, including replies Volley
			// posted since the last pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				// The 20 ms sleep gives the network threads time to make progress before the next
				// pass.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of a TextView in a row or a dialog. */
	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The screen the activity started next, which must be the expected one. */
	public static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Each call consumes one started intent. A null intent or a different target fails with
		// the expected simple name and what actually started.
		if (i == null || !i.getComponent().getClassName().equals(expected.getName()))
			throw new AssertionError("expected " + expected.getSimpleName() + " but got " + i);
		return i;
	}
}
