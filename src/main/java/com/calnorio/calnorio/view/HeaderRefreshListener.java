/*
 * Notified when a PullToRefreshView asks to refresh from its header.
 */
package com.calnorio.calnorio.view;

public interface HeaderRefreshListener {
    void onHeaderRefresh(PullToRefreshView view);
}
