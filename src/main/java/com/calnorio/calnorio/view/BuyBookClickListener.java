/*
 * Sends the purchase request for one book when the buy button is tapped. The fields stay
 * package-visible because BuyResponseListener reads them back when the server answers, to run the
 * success callback, lower the cached balance by floatprice and close the dialog.
 */
package com.calnorio.calnorio.view;

import android.app.Activity;
import android.view.View;

import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.util.SuccessCallback;

class BuyBookClickListener implements View.OnClickListener {
	   final DialogManager dialogManager;
	   final String bookId;
	   /**
	    * Already rounded to two decimals by buyMyDialog; subtracted from the cached balance on
	    * success.
	    */
	   final float floatprice;
	   final Activity context;
	   final SuccessCallback onbuySucess;

		BuyBookClickListener(DialogManager dialogManager,
			 Activity context, SuccessCallback onbuySucess, float floatprice, String bookId) {
		   this.dialogManager = dialogManager;
		   this.context = context;
		   this.onbuySucess = onbuySucess;
		   this.floatprice = floatprice;
		   this.bookId = bookId;
	   }

	   public void onClick(View view) {
	       BookApi bookApi = new BookApi(this.context);
	       BuyResponseListener buyResponseListener = new BuyResponseListener(
					BuyBookClickListener.this);
	       bookApi.GetBookBuyYes(buyResponseListener, this.bookId);
	   }
	}
