/*
 * Checks that logout ends the session on the device and on the server. status sends a GET with a
 * given token in the X-Access-Token header and returns only the HTTP code, so a test can see the
 * token accepted before logout and refused after it. The second test ends the session behind the
 * app's back and expects MyinfoActivity to clear the stored ids and send the user to login.
 */
package com.calnorio.calnorio.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.MyinfoActivity;
import com.calnorio.calnorio.bean.UserInfoAppbean;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;

public class LogoutTest extends AppTestCase {

	/**
	 * Opening the connection builds a GET, and getResponseCode is what sends it. The response body
	 * is never read.
	 */
	static int status(String path, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(RegisterTest.SERVER + path).openConnection();
		c.setRequestProperty("X-Access-Token", token);
		return c.getResponseCode();
	}

	@Test
	public void logoutEndsSessionAndOpensLogin() throws Exception {
		waitFor(login()::isFinishing);
		String token = SharedPrefs.getString(AppConstants.accessTokenKey);
		UserInfoAppbean before = UserDataLoader.userInfo;
		MyinfoActivity info = Robolectric.buildActivity(MyinfoActivity.class).setup().get();
		// Opening the profile reloads the user and replaces the object. A different reference
		// shows that the reload finished before logout is pressed.
		waitFor(() -> UserDataLoader.userInfo != before);
		assertEquals(200, status("/users/1", token));
		info.findViewById(R.id.myinfo_logout).performClick();
		waitFor(info::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		assertNull(UserDataLoader.userInfo);
		assertTrue(SharedPrefs.isEmpty(AppConstants.userIdKey) && SharedPrefs.isEmpty(AppConstants.accessTokenKey));
		// The same token is now refused with 401, so the logout reached the server and did not
		// only clear local prefs.
		assertEquals(401, status("/users/1", token));
	}

	@Test
	public void endedSessionSendsUserToLogin() throws Exception {
		waitFor(login()::isFinishing);
		String token = SharedPrefs.getString(AppConstants.accessTokenKey);
		// Posts the logout directly. The token stays stored in the app but is dead on the server.
		HttpURLConnection c = (HttpURLConnection) new URL(RegisterTest.SERVER + "/auth/logout").openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("X-Access-Token", token);
		assertEquals(200, c.getResponseCode());
		MyinfoActivity info = Robolectric.buildActivity(MyinfoActivity.class).setup().get();
		// The profile screen's request fails with the dead token. The app's handling of that
		// failure shows up as a cleared user id.
		waitFor(() -> SharedPrefs.isEmpty(AppConstants.userIdKey));
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		assertTrue(SharedPrefs.isEmpty(AppConstants.accessTokenKey));
	}
}
