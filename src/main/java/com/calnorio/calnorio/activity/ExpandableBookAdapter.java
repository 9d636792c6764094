/*
 * Wraps AudioListAdapter2 so the book detail screen's expandable list is resized to fit all of its
 * content. The height is recomputed whenever the data changes or a group expands or collapses.
 * After each data change, every group is also expanded.
 */
package com.calnorio.calnorio.activity;

import android.content.Context;

import com.calnorio.calnorio.adapter.AudioListAdapter2;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.util.AuthorUtils;

import java.util.List;

class ExpandableBookAdapter extends AudioListAdapter2 {
    final NewBookDetailActivity activity;


    ExpandableBookAdapter(NewBookDetailActivity activity, Context context, BooksInfo booksInfo, List childData, List parentData) {
        super(context, booksInfo, childData, parentData);
        this.activity = activity;
    }


    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The height is set once for the new data here. Expanding a collapsed group below calls
        // onGroupExpanded, which recomputes the height so it includes the shown children.
        AuthorUtils.setListViewHeightBasedOnChildren(activity.expandableListView);
        for(int i=0;i<activity.audioAdapter.getGroupCount();i++){
            activity.expandableListView.expandGroup(i);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        AuthorUtils.setListViewHeightBasedOnChildren(activity.expandableListView);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        AuthorUtils.setListViewHeightBasedOnChildren(activity.expandableListView);
    }

}
