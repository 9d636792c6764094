/*
 * Helpers for the app's fragments. They look up views under a given root with an unchecked cast,
 * start an activity from the fragment's activity with or without extras, and hide the soft
 * keyboard.
 */
package com.calnorio.calnorio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class BaseFragment extends Fragment {

	/**
	 * The class argument is never read. The result type V comes from the caller's assignment, so a
	 * wrong target type fails with ClassCastException at the call site, not here.
	 */
	protected <T, V> V findView(int resId, Class<T> clazz, View root) {
		return (V) root.findViewById(resId);
	}

	/**
	 * Same lookup as findView under a second name.
	 */
	protected <T, V> V findViewById(int resId, Class<T> clazz, View root) {
		return (V) root.findViewById(resId);
	}

	public void startIntent(Class<?> clazz) {
		startActivity(new Intent(getActivity(), clazz));
	}

	/**
	 * The intent is built from getActivity(), so the fragment must be attached when this runs.
	 */
	public void startIntent(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(getActivity(), clazz);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Does nothing when no view in the activity has focus, because the keyboard is dismissed
	 * through the focused view's window token. HIDE_NOT_ALWAYS leaves a keyboard that the user
	 * opened explicitly.
	 */
	public void hideKeyBoard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
