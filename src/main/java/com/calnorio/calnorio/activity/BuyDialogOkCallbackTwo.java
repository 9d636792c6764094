/*
 * Success hook for the buy dialog opened by BuyDialogResponseTwo; through that response's activity
 * it shows isBuyTextView, hides layout4 and then calls reloadBook.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

import com.calnorio.calnorio.util.SuccessCallback;

class BuyDialogOkCallbackTwo implements SuccessCallback
    {

	final BuyDialogResponseTwo response;
	
	BuyDialogOkCallbackTwo(BuyDialogResponseTwo response)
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
