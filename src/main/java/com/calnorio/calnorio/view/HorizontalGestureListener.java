/*
 * Gesture listener that drives a HorizontalListView. Down and fling events go to the view's own
 * handlers. Scrolls add to its pending x offset and request a layout. Taps and long presses are
 * tested against each visible child's screen rectangle. A hit child is reported with its adapter
 * position, which is leftViewIndex plus one plus the child's index.
 */
package com.calnorio.calnorio.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	/**
	 * Compares raw screen coordinates with the child's bounds on screen, so the test does not
	 * depend on the parent's layout offsets.
	 */
	private boolean isTouchInside(MotionEvent event, View view) {
		Rect rect = new Rect();
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		int left = location[0];
		int right = view.getWidth() + left;
		int top = location[1];
		int bottom = view.getHeight() + top;

		rect.set(left, top, right, bottom);
		return rect.contains((int) event.getRawX(),
                (int) event.getRawY());
	}

	public boolean onDown(MotionEvent event) {
		return this.listView.handleDown(event);
	}

	public boolean onFling(MotionEvent event1,
			MotionEvent event2, float velocityX, float velocityY) {
		return this.listView.handleFling(event1, event2,
									velocityX, velocityY);
	}

	public void onLongPress(MotionEvent event) {
		int childCount = this.listView.getChildCount();
		// Stops at the first child that contains the touch; if no child does, nothing is reported.
		for (int index = 0;; index++) {
			if (index >= childCount)
				return;
			View child = this.listView.getChildAt(index);
			if (!isTouchInside(event, child))
				continue;
			if (this.listView.onItemLongClickListener != null) {
				this.listView.onItemLongClickListener.onItemLongClick(listView, child,
                    listView.leftViewIndex + 1 + index, listView.adapter.getItemId(index+(listView.leftViewIndex + 1)));
			}
			return;
		}
	}

	public boolean onScroll(MotionEvent event1,
			MotionEvent event2, float distanceX, float distanceY) {
		synchronized (this.listView) {
			// GestureDetector gives distanceX as the previous x minus the current x, so a leftward
			// drag makes nextX grow. The lock is the same view monitor the data observer uses.
			this.listView.nextX += (int) distanceX;
		}
		this.listView.requestLayout();
		return true;
	}

	public boolean onSingleTapConfirmed(MotionEvent event) {
		for (int index = 0;; index++) {
			if (index >= this.listView.getChildCount())
				return true;
			View child = listView.getChildAt(index);
			if (!isTouchInside(event, child))
				continue;

			if (this.listView.onItemClickListener != null) {
				// For example, with leftViewIndex 4, a tap on the first visible child (index 0) is
				// reported as position 5 with item id 5.
				this.listView.onItemClickListener.onItemClick(this.listView, child,
												this.listView.leftViewIndex + 1 + index,
												this.listView.adapter
										.getItemId(this.listView.leftViewIndex + 1 + index));
			}

			if (this.listView.onItemSelectedListener != null)
				this.listView.onItemSelectedListener.onItemSelected(this.listView, child,
												this.listView.leftViewIndex + 1 + index,
												this.listView.adapter
										.getItemId(this.listView.leftViewIndex + 1 + index));
			// Returns true whether or not a listener is set, so the tap is consumed once a child
			// is hit.
			return true;
		}
	}
}
