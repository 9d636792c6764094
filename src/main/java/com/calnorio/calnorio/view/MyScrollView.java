/*
 * Reports the scroll Y to a ScrollListener on every touch event. On release it hands over to
 * ScrollPositionHandler so positions keep coming during a fling.
 */
package com.calnorio.calnorio.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 报告滚动位置的 ScrollView; 手指抬起后继续跟踪惯性滚动直到停止
 */
public class MyScrollView extends ScrollView {
	int lastScrollY;
	ScrollListener onScrollListener;
	Handler handler = new ScrollPositionHandler(this);

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(ScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null)
			onScrollListener.onScroll(lastScrollY = getScrollY());
		if (ev.getAction() == MotionEvent.ACTION_UP)
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
		return super.onTouchEvent(ev);
	}
}
