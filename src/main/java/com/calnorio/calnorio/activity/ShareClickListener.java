/*
 * Fills ShareBean from the loaded book: name as title, at most the first 30 characters of the
 * description as content, the medium cover as image and the book url as web link, then starts
 * ShareAction with it under the "bean" extra.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.view.View;

import com.calnorio.calnorio.bean.ShareBean;

/**
 * Opens ShareAction with a ShareBean built from the current book. Does nothing until activity.bookInfo
 * has been loaded.
 */
class ShareClickListener implements View.OnClickListener
    {
	final NewBookDetailActivity activity;
	
	ShareClickListener(NewBookDetailActivity newbookdetailactivity)
        {
            activity = newbookdetailactivity;
        }

	
	@Override
	public void onClick(View v)
	    {
	        if (activity.bookInfo != null)
	        {
	            ShareBean bean = new ShareBean();
	            bean.type = 2;
	            bean.share_title = activity.bookInfo.name;
	            // A description of 45 characters is cut to its first 30; one of 30 or fewer, or
	            // null, is passed as it is.
	            if (activity.bookInfo.description != null && activity.bookInfo.description.length() > 30)
	            {
	                bean.share_content = activity.bookInfo.description.substring(0, 30);
	            }
	            else
	            {
	                bean.share_content = activity.bookInfo.description;
	            }
	            // bookInfo.cover must be non-null here.
	            bean.imageUrl = activity.bookInfo.cover.medium;
	            bean.share_web_url = activity.bookInfo.url;
	            Intent intent = new Intent();
	            intent.setClass(activity, ShareAction.class);
	            intent.putExtra("bean", bean);
	            activity.startActivity(intent);
	        }

	    }
	}
