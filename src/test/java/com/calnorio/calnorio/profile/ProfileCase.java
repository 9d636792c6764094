/*
 * Gives the profile tests a common start: a fresh login, then the home screen's user tab, then
 * optionally the profile screen opened from the avatar, with each step waiting for its
 * asynchronous load.
 */
package com.calnorio.calnorio.profile;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.MyinfoActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the profile tests: the seed reader logged in, MyFragment shown, the profile screen opened from it. */
abstract class ProfileCase extends AppTestCase {

	static ActivityController<HomeFragmentActivity> myTab() {
		// The cached user is cleared before login, so nothing left from an earlier test is in it
		// when the tab reads it.
		UserDataLoader.userInfo = null;
		login();
		// Home is built only once the login's playlist load has finished.
		waitFor(() -> UserDataLoader.playlist != null);
		ActivityController<HomeFragmentActivity> c = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
		c.get().findViewById(R.id.activity_home_user_layout).performClick();
		waitFor(() -> c.get().findViewById(R.id.fragment_my_name_text) != null);
		return c;
	}

	static MyinfoActivity openMyinfo() {
		HomeFragmentActivity home = myTab().get();
		home.findViewById(R.id.fragment_my_poto_imageview).performClick();
		MyinfoActivity info = Robolectric.buildActivity(MyinfoActivity.class, next(home, MyinfoActivity.class)).setup().get();
		// A filled price text and a closed loading dialog together mark the end of the screen's
		// first load.
		waitFor(() -> text(info, R.id.myinfo_myprice_text).length() > 0 && !info.loadingDialog.isShowing());
		// The screen's own reload of the user must land before a test changes the user, or it would draw the old one back.
		answered();
		return info;
	}
}
