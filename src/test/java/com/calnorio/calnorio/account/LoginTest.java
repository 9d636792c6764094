/*
 * Checks login through LoginActivity. A successful login fills UserDataLoader's static fields and
 * closes the screen. After that, a new login screen forwards straight to home unless its intent
 * carries force. The second test covers the local refusal of an empty field, the server's refusal
 * of a wrong password, and the toggle that shows or hides the password.
 */
package com.calnorio.calnorio.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

	@Test
	public void loginLoadsUserBookcaseAndPlaylists() {
		LoginActivity activity = login();
		// login waits only for userInfo and the bookcase, so the playlists and the screen closing
		// get a wait of their own.
		waitFor(() -> UserDataLoader.playlist != null && activity.isFinishing());
		assertEquals("读者小明", UserDataLoader.userInfo.name);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With a session stored, the login screen forwards to home as soon as it is created.
		assertEquals(HomeFragmentActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		LoginActivity forced = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("force", true)).setup().get();
		// force=true keeps the login screen open even though a session exists.
		assertNull(shadowOf(forced).getNextStartedActivity());
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phone = activity.findViewById(R.id.activity_singe_edit_phone), password = activity.findViewById(R.id.activity_singe_edit_password);
		phone.setText("13800000001");
		// Only the phone is filled in, and the local check refuses this before any request is
		// sent.
		activity.findViewById(R.id.activity_singe_text_singe).performClick();
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		password.setText("wrong");
		activity.findViewById(R.id.activity_singe_text_singe).performClick();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After the server refuses, the loading dialog is gone and the screen stays open for a
		// retry.
		assertFalse(activity.loadingDialog.isShowing());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.activity_reg_password_show).performClick();
		// The first click switches the field to the visible-password type. The second click
		// restores the masked class-text password type.
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		activity.findViewById(R.id.activity_reg_password_show).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
	}
}
