/*
 * Covers third-party sign-in and binding. Here the QQ click ends with a cancel toast, and the
 * WeChat click only starts WXEntryActivity, which finishes with no reply, so the login screen has
 * to stay usable. qqSignIn skips the QQ SDK and calls UserApi.qqLogin with the seed's bound
 * openid, as LoginActivity would. After the bind screen unbinds QQ, the same call must be refused.
 */
package com.calnorio.calnorio.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.BindActivity;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.MyinfoActivity;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class SocialTest extends AppTestCase {

	@Test
	public void socialSignInCancelsAndLoginStaysUsable() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.activity_singe_text_qq).performClick();
		assertEquals("退出QQ登录", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.activity_singe_text_weibo).performClick();
		activity.findViewById(R.id.activity_singe_text_wx).performClick();
		// WeChat sign-in is started as an intent carrying action_auth. WXEntryActivity reads that
		// extra to decide to send the auth request.
		Intent wx = shadowOf(activity).getNextStartedActivity();
		assertEquals("action_auth", wx.getStringExtra("action"));
		// The entry activity sends its request and finishes at once. No reply follows, so no code
		// is broadcast.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get().isFinishing());
		assertFalse(activity.loadingDialog.isShowing());
		// No user id was stored, so none of the three social clicks signed anyone in.
		assertTrue(SharedPrefs.isEmpty(AppConstants.userIdKey));
		// A normal login still works after the abandoned attempts.
		waitFor(login()::isFinishing);
	}

	/** What LoginActivity sends once QQ hands it the seed's bound account. */
	static LoginActivity qqSignIn() {
		// The activity is passed to qqLogin, and callers wait for it to finish as the sign of
		// success.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		HashMap<String, String> body = new HashMap<>();
		body.put("openid", "QQOPENID0002");
		body.put("access_token", "QQTOKEN0002");
		body.put("expires_in", "2030-01-01 00:00:00");
		UserApi.getInstance(activity).qqLogin(body, activity);
		return activity;
	}

	@Test
	public void qqSignsInItsReaderUntilTheBindScreenUnbindsIt() {
		waitFor(qqSignIn()::isFinishing);
		assertEquals("QQ听友", UserDataLoader.userInfo.name);
		MyinfoActivity info = Robolectric.buildActivity(MyinfoActivity.class).setup().get();
		info.findViewById(R.id.myinfo_disan_layout).performClick();
		BindActivity bind = Robolectric.buildActivity(BindActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		TextView qqName = bind.findViewById(R.id.qq_name);
		assertEquals("QQ小听", qqName.getText().toString());
		// While QQ is bound, its arrow area is hidden. It shows again once unbinding succeeds.
		assertEquals(View.GONE, bind.findViewById(R.id.qq_right_ly).getVisibility());
		bind.findViewById(R.id.qq_ly).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否解绑QQ", shadowOf(dialog).getMessage().toString());
		// Confirming the dialog sends the unbind. The wait ends when the row switches to its
		// unbound look.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> bind.findViewById(R.id.qq_right_ly).getVisibility() == View.VISIBLE);
		assertEquals("", qqName.getText().toString());
		// The locally held user info loses its QQ entry too, not only the screen.
		assertNull(UserDataLoader.userInfo.auth_data.qq);

		bind.findViewById(R.id.qq_ly).performClick();
		bind.findViewById(R.id.weibo_ly).performClick();
		bind.findViewById(R.id.weixin_ly).performClick();
		// The first screen started after the three clicks is WXEntryActivity, so the QQ and Weibo
		// row clicks started no activity.
		assertEquals(WXEntryActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
		assertFalse(bind.isFinishing());
		// The same openid no longer maps to a user, so the server refuses it and the login screen
		// stays open.
		LoginActivity refused = qqSignIn();
		waitFor(() -> "该第三方账号未绑定任何用户，请用手机号登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(refused.isFinishing());
	}
}
