/*
 * Covers the settings screen reached from the My tab. settings() does the navigation and returns a
 * built MySettingActivity, and each test starts from a fresh one. The tests check clearing the
 * image cache, choosing the start tab, the about page with its links, and sending feedback with
 * its empty-content check. Each next screen is built from the intent the previous click started,
 * so the intent must be read through Misc.next before it is built.
 */
package com.calnorio.calnorio.misc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.AboutMeActivity;
import com.calnorio.calnorio.activity.FeedBackAction;
import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.MoreActivity;
import com.calnorio.calnorio.activity.MySettingActivity;
import com.calnorio.calnorio.activity.WebAction;
import com.calnorio.calnorio.activity.WelcomeActivity;
import com.calnorio.calnorio.fragment.ShortEssayFragment;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

public class SettingsTest extends AppTestCase {

	static MySettingActivity settings() {
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		home.findViewById(R.id.activity_home_user_layout).performClick();
		// The set image belongs to the My fragment, which exists only after its tab is clicked, so
		// the helper waits for the view to appear.
		waitFor(() -> home.findViewById(R.id.fragment_my_set_imageview) != null);
		home.findViewById(R.id.fragment_my_set_imageview).performClick();
		return Robolectric.buildActivity(MySettingActivity.class, Misc.next(MySettingActivity.class)).setup().get();
	}

	@Test
	public void settingsFromMyClearsTheCache() throws Exception {
		DiskCache cache = ImageLoader.getInstance().getDiskCache();
		String cover = Misc.SERVER + "/media/img/cover.png";
		// Saves 64 zero bytes under the cover URL, so there is a real file on disk for the clear
		// to remove.
		cache.save(cover, new ByteArrayInputStream(new byte[64]), null);
		File saved = cache.get(cover);
		assertTrue(saved.exists());
		MySettingActivity settings = settings();
		settings.findViewById(R.id.activity_mysetting_clear_text).performClick();
		// Checked right after the click: the loading dialog must be up before the clear finishes.
		// The next wait ends when it closes.
		assertTrue(settings.loadingDialog.isShowing());
		waitFor(() -> !settings.loadingDialog.isShowing());
		assertFalse(saved.exists());
	}

	@Test
	public void chosenStartTabOpensHome() {
		settings().findViewById(R.id.activity_mysetting_moren_text).performClick();
		// Picking the essay layout both finishes MoreActivity and saves the choice. A newly built
		// home then shows ShortEssayFragment first.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, Misc.next(MoreActivity.class)).setup().get();
		more.findViewById(R.id.activity_moren_essay_layout).performClick();
		assertTrue(more.isFinishing());
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof ShortEssayFragment);
	}

	@Test
	public void aboutShowsVersionWelcomeAndAboutPage() {
		settings().findViewById(R.id.activity_mysetting_about_text).performClick();
		AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class, Misc.next(AboutMeActivity.class)).setup().get();
		assertEquals("1.0", text(about, R.id.activity_aboutme_updatetop_text));
		about.findViewById(R.id.activity_aboutme_welcome_layout).performClick();
		// Only asserts that the welcome screen is started. It is never built.
		Misc.next(WelcomeActivity.class);
		about.findViewById(R.id.activity_aboutme_about_layout).performClick();
		WebAction web = Robolectric.buildActivity(WebAction.class, Misc.next(WebAction.class)).setup().get();
		// The about page loads a fixed URL, not one under Misc.SERVER.
		assertEquals("http://www.audiobooks.example/about", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() {
		settings().findViewById(R.id.activity_mysetting_feedback_text).performClick();
		FeedBackAction feedback = Robolectric.buildActivity(FeedBackAction.class, Misc.next(FeedBackAction.class)).setup().get();
		((EditText) feedback.findViewById(R.id.activity_yijian_phone_edit)).setText("13800000001");
		feedback.getActionBar().getCustomView().findViewById(R.id.right_text).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.activity_yijian_content_edit)).setText("希望多些有声书");
		feedback.getActionBar().getCustomView().findViewById(R.id.right_text).performClick();
		// The second send shows the loading dialog while it is sent, and the thank-you toast
		// follows once the dialog closes.
		waitFor(() -> !feedback.loadingDialog.isShowing());
		assertEquals("谢谢你的支持", ShadowToast.getTextOfLatestToast());
	}
}
