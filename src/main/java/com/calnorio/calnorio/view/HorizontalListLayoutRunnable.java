/*
 * Runnable that requests a new layout of the horizontal list view it was built with.
 */
package com.calnorio.calnorio.view;

class HorizontalListLayoutRunnable implements Runnable {
	final HorizontalListView view;

	HorizontalListLayoutRunnable(HorizontalListView view) {
		this.view = view;
	}

	public void run() {
		this.view.requestLayout();
	}
}
