/*
 * Reaches the book detail activity only through the BuyDialogResponse that created it, and on
 * sucessInterFace runs the same three steps in order: the two visibility changes, then reloadBook.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

import com.calnorio.calnorio.util.SuccessCallback;

/**
 * Success hook of the buy dialog: shows isBuyTextView and hides layout4.
 */
class BuyDialogOkCallback implements SuccessCallback
    {

	final BuyDialogResponse response;
	
	BuyDialogOkCallback(BuyDialogResponse response)
            {
                this.response = response;
            }

	
	@Override
	public void sucessInterFace()
	        {
	            response.activity.isBuyTextView.setVisibility(View.VISIBLE);
	            response.activity.layout4.setVisibility(View.GONE);
	            response.activity.reloadBook();
	        }
        }
