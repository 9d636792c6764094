/*
 * Notified when a PullToRefreshView asks to refresh from its footer.
 */
package com.calnorio.calnorio.view;

public interface FooterRefreshListener {
    void onFooterRefresh(PullToRefreshView view);
}
