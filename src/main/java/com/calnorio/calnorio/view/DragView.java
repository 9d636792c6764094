/*
 * Extends ListView with drag reordering. A long press in edit mode records the row, later move
 * events carry the item through the ListenDetailAdapter, and release reports the new order once.
 * dragPosition links the long-press listener to onTouchEvent. The adapter must be a
 * ListenDetailAdapter, because it is cast to one.
 */
package com.calnorio.calnorio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnorio.calnorio.activity.ListenDetailAdapter;
import com.calnorio.calnorio.bean.Audios;

/**
 * 编辑模式下长按一行后拖动可调整顺序, 松手时把新顺序的 id 串 ("3,7,9") 交给 callback
 */
public class DragView extends ListView {
	public boolean editMode = false;
	private StringCallback callback;
	private int dragPosition = INVALID_POSITION;
	private boolean moved;

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!editMode)
					return false;
				dragPosition = position;
				moved = false;
				// Stops parent scroll containers from taking over the gesture while a row is being
				// dragged.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
		});
	}

	public void setCallback(StringCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION)
			return super.onTouchEvent(ev);
		int y = (int) ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int to = pointToPosition((int) ev.getX(), y);
			// Each time the finger enters another row, the item moves there: dragging row 2 over
			// row 5 removes it and inserts it at 5.
			if (to != INVALID_POSITION && to != dragPosition) {
				ListenDetailAdapter adapter = (ListenDetailAdapter) getAdapter();
				Audios audios = adapter.getList().get(dragPosition);
				adapter.remove(dragPosition);
				adapter.insert(to, audios);
				dragPosition = to;
				moved = true;
			}
			// 拖到上下边缘时滚动列表
			int edge = getHeight() / 8;
			if (y < edge)
				smoothScrollBy(-edge, 100);
			else if (y > getHeight() - edge)
				smoothScrollBy(edge, 100);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			dragPosition = INVALID_POSITION;
			// A copied CANCEL event lets ListView clear its own press and scroll state, so the
			// release is not treated as a click.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			if (moved && callback != null) {
				String ids = "";
				for (Audios audios : ((ListenDetailAdapter) getAdapter()).getList())
					ids += (ids.length() == 0 ? "" : ",") + audios.id;
				callback.callback(ids);
			}
		}
		return true;
	}
}
