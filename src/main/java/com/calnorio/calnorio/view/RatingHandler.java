/*
 * Receives loaded audio details in a message and stores them as the manager's current audio, which
 * the rate and download listeners then read. It also switches the popup between its rated and
 * unrated layouts.
 */
package com.calnorio.calnorio.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;

/**
 * 获取详情后, 数据通过该handler传递
 */
class RatingHandler extends Handler {

	final LinearLayout ratedLayout;
	final LinearLayout unratedLayout;
	final RatingBar ratingBar;
	final IntentActivity activity;
	final AudioPopupManager outer;
	
	RatingHandler(AudioPopupManager outer,
			LinearLayout ratedLayout, LinearLayout unratedLayout,
			RatingBar ratingBar,
			IntentActivity activity) {
		this.outer = outer;
		this.ratedLayout = ratedLayout;
		this.unratedLayout = unratedLayout;
		this.ratingBar = ratingBar;
		this.activity = activity;
	}
	
	@Override
	@SuppressLint("HandlerLeak")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be an Audios; any other type fails the cast.
		outer.audios = (Audios) msg.obj;

		// 根据my的rating值判断用户是否评分
		if (outer.audios.my != null && outer.audios.my.rating > 0) {
			ratedLayout.setVisibility(View.VISIBLE);
			unratedLayout.setVisibility(View.GONE);
			// Stored ratings use twice the star scale, so a rating of 8 shows as 4.0 stars.
			ratingBar.setRating(outer.audios.my.rating/2.0F);// 半个星给两份...

		}
		else {
			// On book screens the unrated layout keeps whatever visibility it already had.
			if (activity != IntentActivity.book) {
				unratedLayout.setVisibility(View.VISIBLE);// 还没评分
			}
			ratedLayout.setVisibility(View.GONE);
		}
	}
}
