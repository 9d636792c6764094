/*
 * Checks both ways the app ends itself: the kill broadcast and a double back press on the home
 * screen. The Host security manager is installed before each test and removed after it. It turns
 * System.exit into a recorded status plus a thrown SecurityException, so the JVM keeps running and
 * the test can assert the exit code. Removal in @After ensures later tests in the same JVM can
 * exit normally.
 */
package com.calnorio.calnorio.misc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.MySettingActivity;
import com.calnorio.calnorio.play.MediaPlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

/** AppManager.killApp ends with System.exit: the host refuses the exit (so the test JVM lives) and records it. */
public class ExitTest extends AppTestCase {
	/**
	 * All permission checks other than exit are no-ops, so installing this manager blocks nothing
	 * else the app or Robolectric does.
	 */
	static class Host extends SecurityManager {
		/**
		 * Stays null until an exit is attempted. A later exit overwrites it with the newest
		 * status.
		 */
		Integer exit;

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			exit = status;
			// Throwing here stops System.exit from ending the JVM. The exception unwinds through
			// whatever app code called exit.
			throw new SecurityException("exit " + status);
		}
	}

	Host host = new Host();

	@Before
	public void refuseExit() {
		System.setSecurityManager(host);
	}

	@After
	public void allowExit() {
		System.setSecurityManager(null);
	}

	@Test
	public void killBroadcastEndsTheApp() {
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		MediaPlayerService player = Robolectric.buildService(MediaPlayerService.class).create().startCommand(0, 1).get();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("kill_calnorio_app"));
		// The refused exit throws out of idle() partway through the queued tasks. Idling again, up
		// to 5 times, runs the tasks still left, such as finishing activities and stopping the
		// service. The loop stops at the first idle that completes.
		for (int i = 0; i < 5; i++)
			try {
				shadowOf(Looper.getMainLooper()).idle();
				break;
			} catch (SecurityException refused) {
			}
		assertEquals(Integer.valueOf(0), host.exit);
		assertTrue(home.isFinishing() && settings.isFinishing());
		assertTrue(shadowOf(player).isStoppedBySelf());
	}

	@Test
	public void doubleBackOnHomeEndsTheApp() {
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Idling for 2 seconds lets the first press's window expire, so the next press counts as a
		// first press again: a second toast appears and no exit happens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		home.dispatchKeyEvent(back);
		assertNull(host.exit);
		assertFalse(home.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		// This third press comes within the window of the second, so the app exits with status 0
		// and finishes home.
		home.dispatchKeyEvent(back);
		assertEquals(Integer.valueOf(0), host.exit);
		assertTrue(home.isFinishing());
	}
}
