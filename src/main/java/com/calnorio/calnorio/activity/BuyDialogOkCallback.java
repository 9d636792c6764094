package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.util.SuccessCallback;

/**
 * Success hook of the buy dialog: shows boughtView and hides buyView.
 */
class BuyDialogOkCallback implements SuccessCallback
    {

	final BuyDialogResponse response;
	
	BuyDialogOkCallback(BuyDialogResponse paramBuyDialogResponse)
            {
                response = paramBuyDialogResponse;
            }

	
	@Override
	public void sucessInterFace()
	        {
	            // 0 is View.VISIBLE; 8 below is View.GONE.
	            response.activity.boughtView.setVisibility(0);
	            response.activity.buyView.setVisibility(8);
	        }
        }
