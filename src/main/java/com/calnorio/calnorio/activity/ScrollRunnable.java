package com.calnorio.calnorio.activity;

/**
 * Scrolls scrollView to the vertical offset given at construction, with x fixed at 0.
 */
class ScrollRunnable implements Runnable
	{

	final NewBookDetailActivity activity;
	final int scrollY;

	ScrollRunnable(NewBookDetailActivity newbookdetailactivity, int i)
        {
            activity = newbookdetailactivity;
            scrollY = i;
        }

	
	@Override
	public void run()
	    {
	        activity.scrollView.scrollTo(0, scrollY);
	    }
	}
