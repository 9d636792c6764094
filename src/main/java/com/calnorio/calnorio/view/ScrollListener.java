/*
 * Notified with a vertical scroll position.
 */
package com.calnorio.calnorio.view;

public interface ScrollListener {
    void onScroll(int scrollY);
}
