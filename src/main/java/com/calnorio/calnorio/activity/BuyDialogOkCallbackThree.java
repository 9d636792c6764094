/*
 * Success hook for the buy dialog opened by BuyDialogResponseThree; it reaches the activity
 * through that response, shows isBuyTextView, hides layout4, then calls reloadBook.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

import com.calnorio.calnorio.util.SuccessCallback;

class BuyDialogOkCallbackThree implements SuccessCallback
    {

	final BuyDialogResponseThree response;
	
	BuyDialogOkCallbackThree(BuyDialogResponseThree response)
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
