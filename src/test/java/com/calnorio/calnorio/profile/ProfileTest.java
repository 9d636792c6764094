/*
 * Checks how the profile screen shows the seed reader, and the rules for changing the password.
 * Every check starts through openMyinfo, so each test begins logged in with the profile fully
 * loaded.
 */
package com.calnorio.calnorio.profile;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.ChangePassword;
import com.calnorio.calnorio.activity.MyinfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ProfileTest extends ProfileCase {

	@Test
	public void profileShowsTheUsersDetails() {
		MyinfoActivity info = openMyinfo();
		assertEquals("读者小明", text(info, R.id.myinfo_nick_text));
		assertEquals("我是免费用户", text(info, R.id.myinfo_user_text));
		assertEquals("升级为会员", text(info, R.id.myinfo_uservip_text));
		assertEquals("100.0谷粒", text(info, R.id.myinfo_myprice_text));
		assertEquals("男", text(info, R.id.myinfo_sex_text));
		assertEquals("1990-01-01", text(info, R.id.myinfo_brithday_text));
		assertEquals("北京", text(info, R.id.myinfo_address_text));
		assertEquals("爱听书", text(info, R.id.myinfo_qianmingname_text));
		assertEquals("学生", text(info, R.id.myinfo_work_text));
		// The avatar is checked by its large URL being in the image loader's memory cache, which
		// shows the picture was fetched and decoded.
		waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(UserDataLoader.userInfo.avatar.large, ImageLoader.getInstance().getMemoryCache()).isEmpty());
	}

	/** Ends with the password as it was, so the other tests still log in. */
	@Test
	public void passwordNeedsSixCharactersAndTheRightOldOne() {
		MyinfoActivity info = openMyinfo();
		// Order matters: the second call changes the password, the third must then fail with the
		// old one, and the fourth restores 123456.
		change(info, "12345", "654321", "密码不能小于6位", false);
		change(info, "123456", "654321", "密码修改成功", true);
		change(info, "123456", "111111", "原密码错误", false);
		change(info, "654321", "123456", "密码修改成功", true);
	}

	static void change(MyinfoActivity info, String old, String now, String toast, boolean closes) {
		info.findViewById(R.id.myinfo_password_layout).performClick();
		ChangePassword screen = Robolectric.buildActivity(ChangePassword.class, next(info, ChangePassword.class)).setup().get();
		((EditText) screen.findViewById(R.id.activity_changepwd_old)).setText(old);
		((EditText) screen.findViewById(R.id.activity_changepwd_new)).setText(now);
		// Toasts are cleared first, so the wait below can only match this attempt's message and
		// not one left by the previous call.
		ShadowToast.reset();
		ArrayList<View> ok = new ArrayList<>();
		// The confirm button is found by its label text anywhere in the window's view tree.
		screen.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		// Only a successful change closes the screen, and in every case the loading dialog must be
		// gone once the toast appears.
		assertEquals(closes, screen.isFinishing());
		assertFalse(screen.loadingDialog.isShowing());
	}
}
