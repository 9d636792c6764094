/*
 * Notified with the new and previous scroll offsets of an ObservableScrollView.
 */
package com.calnorio.calnorio.view;

public interface ObservableScrollListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
