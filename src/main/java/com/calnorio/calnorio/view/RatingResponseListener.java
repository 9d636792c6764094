/*
 * Handles the server reply to a rating submit. On status "ok" it passes the dialog bar's current
 * value to the optional callback and shows a success toast; any other status shows nothing.
 */
package com.calnorio.calnorio.view;

import android.app.Activity;
import android.widget.RatingBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.SucessApbbean;

class RatingResponseListener implements Response.Listener<String> {
	final RatingBar ratingBar;
	final DialogManager dialogManager;
	final RatingCallback ratingcallback;
	final Activity context;

		RatingResponseListener(DialogManager dialogManager,RatingCallback ratingcallback, RatingBar ratingBar, Activity context) {
	       this.dialogManager = dialogManager;
	       this.ratingcallback = ratingcallback;
	       this.ratingBar = ratingBar;
	       this.context = context;
	   }

	   public void onResponse(String str) {
	       SucessApbbean sucessApbbean = JSON.parseObject(str, SucessApbbean.class);
	       if (sucessApbbean.status.equals("ok")) {
	           if (this.ratingcallback != null) {
	               // Read when the reply arrives, after RatingSubmitListener has already closed
	               // the dialog; the bar object still holds the value the user picked.
	               this.ratingcallback.ratingCallBack(this.ratingBar.getRating());
	           }
	           Toast.makeText(this.context, "评分成功!", Toast.LENGTH_SHORT).show();
	       }
	   }
	}
