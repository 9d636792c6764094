/*
 * Covers the two password-reset paths offered by the login screen's popup, phone and email. The
 * phone path asks the server for a code, reads it back through RegisterTest.smsCode, sets a new
 * password, and proves the reset by logging in with that password. A separate test walks the phone
 * screen through a short number, an unregistered number and a wrong code. Each step clicks real
 * views and waits on toasts, because replies arrive asynchronously.
 */
package com.calnorio.calnorio.account;

import static com.calnorio.calnorio.account.RegisterTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.ForgetPasswordActivity;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.MyZhaoEmailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends AppTestCase {

	/** Opens the login screen's forgot-password popup and picks a row; returns the screen it starts. */
	static Intent fromPopup(int row) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.activity_singe_text_forgetpassword).performClick();
		// The popup is the latest one known to the application's shadow. Clicking a row starts the
		// matching screen, which is then read back from the login activity.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void resetByPhoneThenNewPasswordLogsIn() throws Exception {
		Intent intent = fromPopup(R.id.popu_logine_phone_text);
		assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
		ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
		type(activity, R.id.activity_forget_edit_phone, "13800000001");
		activity.findViewById(R.id.activity_forget_text_getyan).performClick();
		// The code has to exist on the server before smsCode can read it, so this waits for the
		// code-sent toast first.
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		type(activity, R.id.activity_forget_edit_yanz, RegisterTest.smsCode("13800000001"));
		type(activity, R.id.activity_forget_edit_password, "654321");
		activity.findViewById(R.id.activity_forget_text_singe).performClick();
		waitFor(activity::isFinishing);
		assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
		// Logging in with the new password passes only if the reset reached the server. login
		// waits for the user data, and this line also waits for the login screen to close.
		waitFor(login("13800000001", "654321")::isFinishing);
	}

	@Test
	public void phoneResetRefusesBadNumberAndCode() {
		ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		// Seven digits fail the local check, so the toast appears synchronously and needs no wait.
		type(activity, R.id.activity_forget_edit_phone, "1380000");
		activity.findViewById(R.id.activity_forget_text_getyan).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.activity_forget_edit_phone, "13911111111");
		activity.findViewById(R.id.activity_forget_text_getyan).performClick();
		// showedToast searches every toast shown so far, not only the latest one.
		waitFor(() -> ShadowToast.showedToast("该手机号尚未注册"));
		// The loading dialog must also be dismissed when the server refuses the request.
		assertFalse(activity.loadingDialog.isShowing());
		type(activity, R.id.activity_forget_edit_phone, "13800000001");
		// A code the server never issued: the reset must be refused and the screen must stay open.
		type(activity, R.id.activity_forget_edit_yanz, "000000");
		type(activity, R.id.activity_forget_edit_password, "654321");
		activity.findViewById(R.id.activity_forget_text_singe).performClick();
		waitFor(() -> ShadowToast.showedToast("验证码错误"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void resetByEmail() {
		Intent intent = fromPopup(R.id.popu_logine_email_text);
		assertEquals(MyZhaoEmailActivity.class.getName(), intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(MyZhaoEmailActivity.class, intent).setup().get();
		type(activity, R.id.activity_zhaoemail_email_edit, "nobody@example.com");
		activity.getActionBar().getCustomView().findViewById(R.id.right_text).performClick();
		// An unregistered address is refused and the screen stays open for another try.
		waitFor(() -> "该邮箱尚未注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		type(activity, R.id.activity_zhaoemail_email_edit, "reader@example.com");
		activity.getActionBar().getCustomView().findViewById(R.id.right_text).performClick();
		// A registered address closes the screen once the server accepts it.
		waitFor(activity::isFinishing);
		assertEquals("\u5bc6\u7801\u91cd\u7f6e\u90ae\u4ef6\u5df2\u53d1\u9001\u5230\u90ae\u7bb1", ShadowToast.getTextOfLatestToast());
	}
}
