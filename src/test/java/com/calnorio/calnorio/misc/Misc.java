/*
 * Helpers shared by the misc tests: the server base URL, checks on which screen was started, and
 * opening a book screen. next and noneStarted both consume the application's queue of started
 * intents, so calling them changes what later calls will see.
 */
package com.calnorio.calnorio.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.NewBookDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the misc tests. */
class Misc {
	/**
	 * The server address can be overridden with the calnorio.server system property. Otherwise it
	 * defaults to port 8086 on localhost.
	 */
	static final String SERVER = System.getProperty("calnorio.server", "http://127.0.0.1:8086");

	/** The screen started last (activities and the application record into one list). */
	static Intent next(Class<?> screen) {
		// getNextStartedActivity removes the intent it returns. If nothing was started it returns
		// null, and the next line then fails with a NullPointerException.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** No screen of this kind was started (others may be, e.g. login for a stale session from an earlier test). */
	static void noneStarted(Class<?> screen) {
		// Drains the whole queue. Intents for other classes are consumed and ignored, so the queue
		// is empty afterwards.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			assertNotEquals(screen.getName(), i.getComponent().getClassName());
	}

	/** Opens the book screen with the intent given and waits until it shows the book's name. */
	static void showsBook(Intent intent, String name) {
		NewBookDetailActivity a = Robolectric.buildActivity(NewBookDetailActivity.class, intent).setup().get();
		// The wait ends only when the name TextView holds exactly the given name, which means the
		// book request has answered and the screen is bound.
		AppTestCase.waitFor(() -> name.equals(((TextView) a.findViewById(R.id.activity_bookdetail_name_text)).getText().toString()));
	}
}
