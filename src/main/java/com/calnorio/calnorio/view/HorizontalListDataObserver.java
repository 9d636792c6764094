/*
 * Relays adapter changes to a HorizontalListView. A change sets its dataChanged flag under the
 * view's lock, and an invalidation resets the view. Both then redraw and request a new layout.
 */
package com.calnorio.calnorio.view;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;
    HorizontalListDataObserver(HorizontalListView listView) {
        super();
        this.listView = listView;
    }

    public void onChanged() {
        synchronized (this.listView) {
            this.listView.dataChanged = true;
        }
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    public void onInvalidated() {
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
