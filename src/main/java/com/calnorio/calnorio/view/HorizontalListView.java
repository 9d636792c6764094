/*
 * An AdapterView that lays adapter views out left to right and scrolls them by hand. Touches go to
 * a GestureDetector whose listener calls handleDown and handleFling, and a Scroller supplies fling
 * positions. Every move ends in a layout: onLayout turns nextX into a shift of displayOffset,
 * fills and trims children at both edges, and reposts itself while a fling runs. Views that leave
 * the screen are queued for reuse by getView. A data observer sets dataChanged, and setAdapter
 * resets all state.
 */
package com.calnorio.calnorio.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向滚动的列表: 子项并排摆放, 滑动与惯性由手势监听驱动
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	/** 第一个可见子项左边的位置, 可见子项 i 的位置为 leftViewIndex + 1 + i */
	int leftViewIndex;
	/**
	 * Adapter position of the next view to add on the right, one past the last visible child.
	 */
	private int rightViewIndex;
	private int currentX;
	int nextX;
	/**
	 * Largest scroll offset; it stays at MAX_VALUE until the last adapter item has been added.
	 */
	private int maxX;
	/**
	 * Left edge of the first child relative to this view; zero or negative while that child is
	 * partly scrolled off the left.
	 */
	private int displayOffset;
	boolean dataChanged = false;
	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;
	AdapterView.OnItemSelectedListener onItemSelectedListener;
	private final Scroller scroller;
	private final GestureDetector gesture;
	private final DataSetObserver observer = new HorizontalListDataObserver(this);
	private final LinkedList<View> recycled = new LinkedList<View>();

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gesture = new GestureDetector(context, new HorizontalGestureListener(this));
		initState();
	}

	private void initState() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		currentX = nextX = displayOffset = 0;
		maxX = Integer.MAX_VALUE;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null)
			adapter.unregisterDataSetObserver(observer);
		adapter = newAdapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	synchronized void reset() {
		initState();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 高度不固定时取第一项的高度
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			// Borrows a recycled view if one is queued and puts it back after measuring.
			View child = adapter.getView(0, recycled.poll(), this);
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			recycled.add(child);
			int h = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
				h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
			setMeasuredDimension(getMeasuredWidth(), h);
		}
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null)
			return;
		// Keeps the old scroll offset while rebuilding every child, so a data change does not jump
		// back to the start.
		if (dataChanged) {
			int oldX = currentX;
			initState();
			removeAllViewsInLayout();
			nextX = oldX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset())
			nextX = scroller.getCurrX();
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		// Going from currentX 100 to nextX 130 moves the content 30 pixels left, so displayOffset
		// drops by 30.
		displayOffset += currentX - nextX;
		fillAndTrim();
		int x = displayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
			x += w;
		}
		currentX = nextX;
		// Reposting a layout moves the fling forward frame by frame until the Scroller finishes.
		if (!scroller.isFinished() || nextX > maxX)
			post(new HorizontalListLayoutRunnable(this));
	}

	private void fillAndTrim() {
		int width = getWidth();
		int edge = displayOffset;
		for (int i = 0; i < getChildCount(); i++)
			edge += getChildAt(i).getMeasuredWidth();
		// Adds children on the right until their right edge passes the width or the adapter runs
		// out.
		while (edge < width && rightViewIndex < adapter.getCount()) {
			edge += addChild(rightViewIndex++, -1);
		}
		// Once the last item is placed, maxX is the scroll at which its right edge meets the
		// view's right edge: nextX 0, edge 900 and width 600 give 300.
		if (rightViewIndex == adapter.getCount())
			maxX = Math.max(0, nextX + edge - width);
		// Inserts at index 0 for positions left of the first child, moving displayOffset left by
		// each width.
		while (displayOffset > 0 && leftViewIndex >= 0) {
			displayOffset -= addChild(leftViewIndex--, 0);
		}
		View child;
		// Recycles children that lie wholly past the left edge: a 120-wide child at displayOffset
		// -130 is removed, leaving -10.
		while ((child = getChildAt(0)) != null && displayOffset + child.getMeasuredWidth() <= 0) {
			displayOffset += child.getMeasuredWidth();
			leftViewIndex++;
			recycle(child);
		}
		while ((child = getChildAt(getChildCount() - 1)) != null && edge - child.getMeasuredWidth() >= width) {
			edge -= child.getMeasuredWidth();
			rightViewIndex--;
			recycle(child);
		}
	}

	private int addChild(int position, int index) {
		View child = adapter.getView(position, recycled.poll(), this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addViewInLayout(child, index, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST));
		return child.getMeasuredWidth();
	}

	private void recycle(View child) {
		recycled.add(child);
		removeViewInLayout(child);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children get the event first, and the gesture detector always sees it as well, so taps
		// on items and flings both work.
		return gesture.onTouchEvent(ev) || handled;
	}

	boolean handleDown(MotionEvent event) {
		scroller.forceFinished(true);
		return true;
	}

	boolean handleFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		synchronized (this) {
			// velocityX is negated because a leftward swipe has negative velocity but must raise
			// the scroll offset; the fling is bounded to 0..maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}
}
