/*
 * Drives the registration screens under Robolectric against a live server, whose address comes
 * from the calnorio.server system property or falls back to a local port. The first test goes from
 * the login screen through phone signup, reads the verification code back from the server's debug
 * endpoint, then completes the profile with a picked and cropped avatar, a nickname and a gender.
 * It then checks the stored user info and, after a fresh login, the avatar URL and its
 * memory-cached bitmap. The second test presses the buttons with empty, malformed, already
 * registered or wrongly coded input and checks that each is refused with a toast while the screen
 * stays open.
 */
package com.calnorio.calnorio.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.CompleteSingeActivity;
import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.SingeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class RegisterTest extends AppTestCase {
	/**
	 * Read once when the class loads, so setting the property later inside a test has no effect.
	 */
	static final String SERVER = System.getProperty("calnorio.server", "http://127.0.0.1:8086");

	/** The code the server "sent by SMS", read as a person reads the message. */
	static String smsCode(String phone) throws Exception {
		// Called only with all-digit phone numbers, which need no URL encoding in the query.
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "/debug/verify_code?phone=" + phone).openConnection();
		// The \\A delimiter makes next() return the whole response body as one token; an empty
		// body makes next() throw NoSuchElementException.
		String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		// Returns the verify_code field of the JSON body; fastjson's getString gives null when the
		// field is absent.
		return com.alibaba.fastjson.JSON.parseObject(body).getString("verify_code");
	}

	/**
	 * Replaces the text of the view with that id; a view that is not an EditText fails with
	 * ClassCastException.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registerByPhoneThenCompleteProfile() throws Exception {
		// Robolectric records startActivity without launching anything, so each next screen is
		// built by hand from the intent the previous one recorded.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.activity_singe_text_signe).performClick();
		SingeActivity singe = Robolectric.buildActivity(SingeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		type(singe, R.id.activity_edit_phone, "13900000002");
		TextView getCode = singe.findViewById(R.id.activity_text_getyan);
		getCode.performClick();
		// The label reaching its first countdown value shows the code request went out and the
		// timer began, and while it runs the button must refuse taps.
		waitFor(() -> "重新获取(59)".equals(getCode.getText().toString()));
		assertFalse(getCode.isClickable());
		// The code is fetched only after the countdown was seen, so the server already holds a
		// code for this phone.
		type(singe, R.id.activity_edit_yanz, smsCode("13900000002"));
		type(singe, R.id.activity_edit_password, "secret1");
		singe.findViewById(R.id.activity_text_next).performClick();
		// The signup screen finishing is taken as the server having accepted phone, code and
		// password.
		waitFor(singe::isFinishing);

		Intent next = shadowOf(singe).getNextStartedActivity();
		assertEquals(CompleteSingeActivity.class.getName(), next.getComponent().getClassName());
		CompleteSingeActivity complete = Robolectric.buildActivity(CompleteSingeActivity.class, next).setup().get();
		// Tapping the avatar opens a popup whose photo entry starts a picker; the picker is
		// answered with a 300 by 300 PNG written to the cache dir.
		complete.findViewById(R.id.activity_singe_avat_image).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popu_setting_poto_poto_text).performClick();
		Intent pick = shadowOf(complete).getNextStartedActivity();
		Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Delivering the picked file's URI must make the screen start a crop, checked by its
		// action.
		shadowOf(complete).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent crop = shadowOf(complete).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		type(complete, R.id.activity_singe_nick_edit, "新听众");
		complete.findViewById(R.id.activity_singe_text_gril).performClick();
		// confirmed while the avatar is still on its way up: each reply is taken as what it answers
		shadowOf(complete).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		complete.findViewById(R.id.activity_singe_text_yes).performClick();
		waitFor(complete::isFinishing);
		// The next screen is home, and UserDataLoader holds the new nickname and gender code f,
		// which comes from the button tapped before confirming.
		assertEquals(HomeFragmentActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
		assertEquals("新听众", UserDataLoader.userInfo.name);
		assertEquals("f", UserDataLoader.userInfo.gender);
		// A fresh login reloads the user info, so the avatar URL checked next reflects the upload
		// that finished after confirmation.
		waitFor(login("13900000002", "secret1")::isFinishing);
		String avatar = UserDataLoader.userInfo.avatar.large;
		assertTrue(avatar, avatar.contains("/media/avatar/u"));
		// The avatar must also end up in ImageLoader's memory cache under that same URL.
		waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(avatar, ImageLoader.getInstance().getMemoryCache()).isEmpty());
	}

	@Test
	public void registerRefusesBadInput() throws Exception {
		// Built with no intent, since only the form itself is exercised.
		SingeActivity singe = Robolectric.buildActivity(SingeActivity.class).setup().get();
		TextView getCode = singe.findViewById(R.id.activity_text_getyan);
		getCode.performClick();
		// No wait here: empty and short phone numbers are refused on the click itself, before any
		// request.
		assertEquals("电话号码不能为空!", ShadowToast.getTextOfLatestToast());
		type(singe, R.id.activity_edit_phone, "12345");
		getCode.performClick();
		assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
		type(singe, R.id.activity_edit_phone, "13800000001");
		getCode.performClick();
		// A registered number needs the server's answer, hence the wait; the button stays
		// clickable because no countdown started.
		waitFor(() -> "手机号码已注册!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(getCode.isClickable());
		singe.findViewById(R.id.activity_text_next).performClick();
		// Next checks the code before the password; 000000 only needs to be non-empty to reach the
		// password check.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(singe, R.id.activity_edit_yanz, "000000");
		singe.findViewById(R.id.activity_text_next).performClick();
		assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
		// A fresh number with a password reaches the server, which rejects a code it never sent,
		// and the screen must not finish.
		type(singe, R.id.activity_edit_phone, "13900000003");
		type(singe, R.id.activity_edit_password, "secret1");
		singe.findViewById(R.id.activity_text_next).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(singe.isFinishing());

		// The profile screen refuses an empty nickname first, even with no intent and no avatar
		// chosen.
		CompleteSingeActivity complete = Robolectric.buildActivity(CompleteSingeActivity.class).setup().get();
		complete.findViewById(R.id.activity_singe_text_yes).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
	}
}
