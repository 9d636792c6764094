/*
 * Submit button of the rating dialog: it sends the chosen rating to the endpoint picked by
 * position, copies the value onto the caller's bar and closes the dialog without waiting for the
 * reply.
 */
package com.calnorio.calnorio.view;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;

import com.android.volley.Response;
import com.calnorio.calnorio.api.BookApi;

class RatingSubmitListener implements View.OnClickListener {
	   final DialogManager dialogManager;
	   final int bookId;
	   final Activity context;
	   final int position;
	   /**
	    * ratingBar is the dialog's own bar; ratingbar is the caller's bar, which mirrors the
	    * result.
	    */
	   final RatingBar ratingBar;
	   final RatingBar ratingbar;
	   final Response.Listener responseListener;

		RatingSubmitListener(DialogManager dialogManager, int i, Activity activity,
			Response.Listener responseListener, 
			int i2, RatingBar ratingBar, RatingBar ratingbar) {
	       this.dialogManager = dialogManager;
	       this.position = i;
	       this.context = activity;
	       this.responseListener = responseListener;
	       this.bookId = i2;
	       this.ratingBar = ratingBar;
	       this.ratingbar = ratingbar;
	   }

	   public void onClick(View view) {
	       switch (this.position) {
	           case 0:
	               // Stars are sent doubled and truncated to int; for example, 3.5 stars become 7
	               // and 4.25 stars become 8.
	               new BookApi(this.context).SetBookRatingBar(this.responseListener,
	                       this.bookId, (int) (this.ratingBar.getRating() * 2.0f));
	               break;
	           case 1:
	               new BookApi(this.context).SetAudiosRatingBar(this.responseListener,
	                       this.bookId, (int) (this.ratingBar.getRating() * 2.0f));
	               break;
	       }
	       // This runs for every position, including values other than 0 or 1 that send nothing,
	       // and it runs before the server answers.
	       this.ratingbar.setRating(this.ratingBar.getRating());
	       this.dialogManager.dialog.dismiss();
	   }
	}
