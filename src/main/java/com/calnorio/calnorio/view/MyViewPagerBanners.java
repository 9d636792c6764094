/*
 * Stacks a ViewPager and a row of dot indicators in one frame and advances pages on a timer.
 * setImageResources rebuilds the dots, installs a BannerPagerAdapter that leaves loading and
 * clicks to the callback, and restarts the timer. The page and touch listeners share the package
 * fields viewPager, indicators and count. Message 1 on the handler is the timer tick.
 */
package com.calnorio.calnorio.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calnorio.calnorio.R;

import java.util.ArrayList;

/**
 * 自动轮播的广告图: 图片页 + 底部圆点指示
 */
public class MyViewPagerBanners extends FrameLayout {
	ViewPager viewPager;
	/**
	 * Starts empty, so reading it before setImageResources finds zero dots.
	 */
	View[] indicators = new View[0];
	int count;
	private final LinearLayout dotLayout;
	private final Handler handler = new ViewPagerAutoScrollHandler(this);

	public MyViewPagerBanners(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setOnPageChangeListener(new ViewPagerPageListener(this));
		viewPager.setOnTouchListener(new ViewPagerTouchListener(this));
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dotLayout = new LinearLayout(context);
		int pad = dp(8);
		dotLayout.setPadding(pad, pad, pad, pad);
		addView(dotLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 设置图片地址, 图片的加载与点击交给 callback
	 */
	public void setImageResources(ArrayList<String> imageUrls, BannerImageCallback callback) {
		// Stops the old timer first, so no tick reaches the pager while its adapter is being
		// replaced.
		stopAutoScroll();
		count = imageUrls.size();
		dotLayout.removeAllViews();
		indicators = new View[count];
		for (int i = 0; i < count; i++) {
			indicators[i] = new View(getContext());
			// Only the first dot starts selected, which matches the pager's first page.
			indicators[i].setBackgroundResource(i == 0 ? R.drawable.page_indicator_select : R.drawable.page_indicator_unselect);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(7), dp(7));
			params.leftMargin = params.rightMargin = dp(3);
			dotLayout.addView(indicators[i], params);
		}
		viewPager.setAdapter(new BannerPagerAdapter(this, getContext(), imageUrls, callback));
		startAutoScroll();
	}

	public void startAutoScroll() {
		handler.removeMessages(1);
		// One image or none never auto-advances; otherwise the first tick comes 3 seconds later.
		if (count > 1)
			handler.sendEmptyMessageDelayed(1, 3000L);
	}

	public void stopAutoScroll() {
		handler.removeMessages(1);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending ticks are removed on detach so the handler stops posting once the view leaves
		// the window.
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
}
