/*
 * Holds only the owning book detail activity; each sucessInterFace call removes freeButton from
 * the layout and touches nothing else on screen.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

import com.calnorio.calnorio.util.SuccessCallback;

  /**
   * Success hook that hides the free button (8 is View.GONE).
   */
  class HideProgressCallback implements SuccessCallback
    {

	final NewBookDetailActivity activity;
	
	HideProgressCallback(NewBookDetailActivity newbookdetailactivity)
        {
            activity = newbookdetailactivity;
        }

	
	@Override
	public void sucessInterFace()
	        {
	            activity.freeButton.setVisibility(View.GONE);
	        }
        }
