/*
 * Turns a submitted rating into a fresh load of the current book: the rating value is not used,
 * pageIndex is reset to 0, and book info is requested again for bookId.
 */
package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.view.RatingCallback;

class BookRatingListener implements RatingCallback{

	final NewBookDetailActivity activity;
	
	BookRatingListener(NewBookDetailActivity newbookdetailactivity)
        {
            activity = newbookdetailactivity;
        }

	
	@Override
	public void ratingCallBack(float rating)
	    {
	        activity.pageIndex = 0;
	        // The reply is read as book info only with pendingAction 0.
	        activity.pendingAction = 0;
	        new BookApi(activity).GetNewBookInfo(activity, activity.bookId);
	    }
	}
