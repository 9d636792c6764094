/*
 * Expandable book adapter that reopens the groups of ListenActivity's expandable list whenever its
 * data is reported changed.
 */
package com.calnorio.calnorio.activity;

import java.util.List;

import com.calnorio.calnorio.adapter.BookExpandableAdapter;

class ListenGroupAdapter extends BookExpandableAdapter {
    final ListenActivity activity;

    /**
     * The first activity is kept for the expand loop; the second is the one passed to the base
     * adapter.
     */
    ListenGroupAdapter(ListenActivity listenActivity, ListenActivity listenActivity2, List list, List list2) {
        super(listenActivity2, list, list2);
        this.activity = listenActivity;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // keep every group expanded after the data changes
        int i = 0;
        // The group count is read from the activity's booksAdapter, not from this instance.
        while (i < this.activity.booksAdapter.getGroupCount()) {
            this.activity.expandableList.expandGroup(i);
            i++;
        }
    }
}
