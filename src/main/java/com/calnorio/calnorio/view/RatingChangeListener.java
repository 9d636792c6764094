/*
 * Updates the label under the rating dialog's bar with a word for the current star value.
 */
package com.calnorio.calnorio.view;

import android.widget.RatingBar;
import android.widget.TextView;

//评分监听
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	   final DialogManager dialogManager;
	   final TextView ratingbar_text;

		RatingChangeListener(DialogManager dialogManager,
				TextView textView) {
	       this.dialogManager = dialogManager;
	       this.ratingbar_text = textView;
	   }

	   /**
	    * The bands are: below 1.5 is 差, from 1.5 to under 3 is 一般, 3 to 4 inclusive is 不错, and
	    * above 4 up to 5 is 很好. For example, 3.5 gives 不错, and a value above 5 leaves the text
	    * unchanged.
	    */
	   public void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
	       if (f < 1.5d) {
	           this.ratingbar_text.setText("差");
	       } else if (f >= 1.5d && f < 3.0f) {
	           this.ratingbar_text.setText("一般");
	       } else if (f >= 3.0f && f <= 4.0f) {
	           this.ratingbar_text.setText("不错");
	       } else if (f > 4.0f && f <= 5.0f) {
	           this.ratingbar_text.setText("很好");
	       }
	   }
	}
