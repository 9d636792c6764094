/*
 * Wraps the essay adapter so that every data change also expands each group of the fragment's
 * list, keeping all days open. It reads the group count through the fragment's adapter field,
 * which holds this adapter.
 */
package com.calnorio.calnorio.fragment;

import android.content.Context;

import com.calnorio.calnorio.adapter.EssayExpandableAdapter;

import java.util.List;

class ExpandingEssayAdapter extends EssayExpandableAdapter {
  ExpandingEssayAdapter(EssayListFragment essayListFragment, Context context, List dates, List groups) {
    super(context, dates, groups);
      this.fragment = essayListFragment;
  }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for(int i=0; i < this.fragment.adapter.getGroupCount(); i++)
          this.fragment.listView.expandGroup(i);
    }

    final EssayListFragment fragment;
}
