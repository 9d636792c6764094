/*
 * A ScrollView that forwards every change of scroll position, whether from touch, fling or code,
 * to one ObservableScrollListener along with itself.
 */
package com.calnorio.calnorio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动位置变化时通知 ObservableScrollListener 的 ScrollView
 */
public class ObservableScrollView extends ScrollView {
	private ObservableScrollListener scrollViewListener;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ObservableScrollListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// With no listener set the change is ignored; the superclass always runs first.
		if (scrollViewListener != null)
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
	}
}
