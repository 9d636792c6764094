/*
 * Keeps PlayActivity's page indicator in step with its ViewPager: pages 0, 1 and 2 select
 * pointOne, pointTwo and pointThree through selectPoint, and any other page leaves the indicator
 * as it is.
 */
package com.calnorio.calnorio.activity;

import android.support.v4.view.ViewPager;

   class VipPageChangeListener implements ViewPager.OnPageChangeListener
    {

	final PlayActivity activity;

	VipPageChangeListener(PlayActivity activity2)
        {
            activity= activity2;
        }

	
	/**
	 * Scroll state and scroll progress are not used; only page selection moves the indicator.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0)
	    {
	    }

	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	    {
	    }

	
	@Override
	public void onPageSelected(int arg0)
	    {
	        switch (arg0)
	        {
	        case 0:
	            activity.selectPoint(activity.pointOne);
	            break;
	        case 1:
	            activity.selectPoint(activity.pointTwo);
	            break;
	        case 2:
	            activity.selectPoint(activity.pointThree);
	            break;
	        default:
	            break;
	        }
	    }
    }
