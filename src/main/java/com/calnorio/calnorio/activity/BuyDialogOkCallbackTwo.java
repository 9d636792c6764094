package com.calnorio.calnorio.activity;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.util.SuccessCallback;

/**
 * Success hook for BuyDialogResponseTwo's dialog: shows the bought marker and hides the buy
 * button.
 */
class BuyDialogOkCallbackTwo implements SuccessCallback
    {

	final BuyDialogResponseTwo response;
	
	BuyDialogOkCallbackTwo(BuyDialogResponseTwo paramBuyDialogResponseTwo)
            {
                response = paramBuyDialogResponseTwo;
            }

	
	@Override
	public void sucessInterFace()
	        {
	            // 0 is View.VISIBLE; 8 is View.GONE.
	            response.activity.isBuyTextView.setVisibility(0);
	            response.activity.layout4.setVisibility(8);
	            // The book is loaded again so that its items unlock.
	            response.activity.pendingAction = 0;
	            new BookApi(response.activity).GetNewBookInfo(response.activity, response.activity.bookId);
	        }
        }
