/*
 * Passes context, book info and contents list to ContentsAdapter and keeps the owning activity so
 * each data change can also resize that activity's list.
 */
package com.calnorio.calnorio.activity;

import android.content.Context;

import com.calnorio.calnorio.adapter.ContentsAdapter;
import com.calnorio.calnorio.bean.Contents;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.util.AuthorUtils;

import java.util.List;

/**
 * A contents adapter that also resizes listView whenever its data changes.
 */
class BookDetailListAdapter extends ContentsAdapter
    {

	final NewBookDetailActivity activity;

	BookDetailListAdapter(NewBookDetailActivity newbookdetailactivity,
	        Context context, BooksInfo info, List<Contents> list)
	    {
	        super(context, info, list);
	        activity = newbookdetailactivity;
	    }
    
        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
            // Runs after the base notification so the height is measured from the updated rows;
            // activity.listView must already be assigned when the first change is notified.
            AuthorUtils.setListViewHeightBasedOnChildren(activity.listView);
        }
}
