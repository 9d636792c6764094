/*
 * Helpers the browse tests build on. pull starts a refresh through PullToRefreshView's own methods
 * and waits for it to finish, and touch and tapChild synthesise gestures. The list helpers read
 * and act on an AdapterView through its adapter rather than its drawn children, so rows off screen
 * can still be counted, built and tapped.
 */
package com.calnorio.calnorio.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.view.PullToRefreshView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the browse tests share: pulling a list, touching rows, reading started screens. */
abstract class Screens extends AppTestCase {

	/** Pulls down (header) or up (footer) through the view's own start method, which its touch handling calls; waits for both spinners to stop. */
	static void pull(Object pull, boolean down) {
		// Callers pass a PullToRefreshView or a list's parent. The cast fails for anything that is
		// not a View, and the reflective call fails for a View that is not a PullToRefreshView.
		View v = (View) pull;
		try {
			// getDeclaredMethod reaches non-public methods, which is why setAccessible comes
			// before invoke. Reflection failures are rethrown as AssertionError so the test fails
			// with the cause.
			Method m = PullToRefreshView.class.getDeclaredMethod(down ? "startHeaderRefresh" : "startFooterRefresh");
			m.setAccessible(true);
			m.invoke(v);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// Both spinners are checked so that a refresh in either direction must finish.
		// findViewById searches only v's own subtree.
		waitFor(() -> v.findViewById(R.id.pull_to_refresh_progress).getVisibility() != View.VISIBLE
				&& v.findViewById(R.id.pull_to_load_progress).getVisibility() != View.VISIBLE);
	}

	/** A finger put down at (x, y), moved to toX and lifted; then the gesture's timers run. */
	static void touch(View v, float x, float y, float toX) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Four moves split the distance evenly: from x 0 to toX 100 they land at 25, 50, 75 and
		// 100, each 20 ms after the last. None are sent when toX equals x, which makes a plain
		// tap.
		for (int i = 1; i <= 4 && toX != x; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(0, 20 * i, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 4, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, y, 0));
		// Idling 500 ms of main-looper time runs any runnables the gesture posted with delays up
		// to that long.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Taps the middle of a row's child, in screen coordinates as HorizontalListView reads them. */
	static void tapChild(View row, View child) {
		int[] at = new int[2];
		child.getLocationOnScreen(at);
		// x is both the start and the end, so touch sends no moves and the gesture is a tap.
		float x = at[0] + child.getWidth() / 2f;
		touch(row, x, at[1] + child.getHeight() / 2f, x);
	}

	/** The page a ViewPager shows now. */
	static View page(ViewGroup pager) {
		waitFor(() -> true);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
		throw new AssertionError("no page shown");
	}

	/** Becomes true once the list is redrawn (its adapter notified or replaced), as a server reply does. */
	static BooleanSupplier redrawn(AdapterView<?> list) {
		// The adapter is captured now, so replacing it later also counts as a redraw, not only
		// notifying it.
		Adapter a = list.getAdapter();
		boolean[] hit = { false };
		a.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				hit[0] = true;
			}
		});
		return () -> hit[0] || list.getAdapter() != a;
	}

	/** The id of the item in row i. */
	static int id(AdapterView<?> list, int i) {
		Object item = list.getAdapter().getItem(i);
		try {
			return item.getClass().getField("id").getInt(item);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The row showing the item with this id. */
	static int rowOf(AdapterView<?> list, int id) {
		for (int i = 0; i < count(list); i++)
			if (list.getAdapter().getItem(i) != null && id(list, i) == id) return i;
		throw new AssertionError("no row for " + id);
	}

	static int count(AdapterView<?> list) {
		// Gives 0 until an adapter is set, so wait conditions can poll before the first load
		// without failing.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	static View row(AdapterView<?> list, int i) {
		// Builds a new view from the adapter with no recycled view, so it shows the current item
		// even for an off-screen row. It is not the view the list holds.
		return ((ListAdapter) list.getAdapter()).getView(i, null, (ViewGroup) list);
	}

	static void tap(AdapterView<?> list, int i) {
		// Passes the adapter's item id, as a real row click would.
		list.performItemClick(row(list, i), i, list.getAdapter().getItemId(i));
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The id extra of the screen started next, which must be of the expected class. */
	static int nextId(Activity a, Class<?> expected) {
		// Gives 0 when the started Intent carries no id extra.
		return next(a, expected).getIntExtra("id", 0);
	}

	static int image(ImageView v) {
		// Gives the resource id Robolectric recorded when the drawable was created from a
		// resource.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}
}
