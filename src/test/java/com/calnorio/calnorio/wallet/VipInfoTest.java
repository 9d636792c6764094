/*
 * Opens the membership info screen from the profile screen. It checks that there is one tab per
 * tier, three in all, and that clicking the third tab, 至尊会员, moves the pager to page 2. It also
 * checks that the user is shown as 普通用户 and that a page's 开通VIP会员 button starts NewVipActivity.
 */
package com.calnorio.calnorio.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.MyinfoActivity;
import com.calnorio.calnorio.activity.NewVipActivity;
import com.calnorio.calnorio.activity.VipInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VipInfoTest extends AppTestCase {

	@Test
	public void oneTabPerTierAndItsButtonOpensNewVip() {
		login();
		MyinfoActivity info = Robolectric.buildActivity(MyinfoActivity.class).setup().get();
		info.findViewById(R.id.myinfo_vip_layout).performClick();
		VipInfoActivity a = Robolectric.buildActivity(VipInfoActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		// The tab views sit in the first child of the indicator. They are added once the tiers
		// load, hence the wait for three.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabindicator)).getChildAt(0);
		waitFor(() -> tabs.getChildCount() == 3);
		assertEquals("至尊会员", ((TextView) tabs.getChildAt(2)).getText().toString());
		tabs.getChildAt(2).performClick();
		ViewPager pager = a.findViewById(R.id.viewpager);
		assertEquals(2, pager.getCurrentItem());
		TextView button = null;
		// The button is found by its text among the pager's child pages. If no page matches,
		// button stays null and the click below throws.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (text(pager.getChildAt(i), R.id.activity_vip_name_btn).equals("开通VIP会员")) button = pager.getChildAt(i).findViewById(R.id.activity_vip_name_btn);
		assertEquals("普通用户", text(a, R.id.activity_vip_info_text));
		button.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NewVipActivity.class.getName(), next.getComponent().getClassName());
	}
}
