/*
 * Handler that polls a MyScrollView's vertical position every 5 ms while it changes. On each
 * message it reports the current position to the view's scroll listener.
 */
package com.calnorio.calnorio.view;

import android.os.Handler;
import android.os.Message;

class ScrollPositionHandler extends Handler {
    final  MyScrollView scrollView;
    ScrollPositionHandler(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void handleMessage(Message msg) {
        final int scrollY = scrollView.getScrollY();
        // keep polling until the scroll position settles
        if (scrollView.lastScrollY != scrollY) {
            scrollView.lastScrollY = scrollY;
            scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(), 5);
        }

        // Runs even when the position has settled, so the last message reports the final value
        // once more before polling stops.
        if (null != scrollView.onScrollListener) {
            scrollView.onScrollListener.onScroll(scrollY);
        }

    }
}
