package com.calnorio.calnorio.activity;

/**
 * Scrolls scrollLayout to the vertical offset given at construction, with x fixed at 0.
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
	        activity.scrollLayout.scrollTo(0, scrollY);
	    }
	}
