/*
 * Image view showing a disc graphic whose rotation follows PlayConstants.playState: state 1 stops
 * it and any other state runs it. A RefreshReceiver for the play and breakpoint actions is
 * registered while the view is attached and removed on detach. The state is read at construction
 * and again on each attach, and clicks go to OpenPlayActivityListener.
 */
package com.calnorio.calnorio.view;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.play.PlayConstants;

public class ToPlayActivity extends ImageView {

	Context context;
	private RefreshReceiver playReceiver;
	private IntentFilter playFilter;
	public ToPlayActivity(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		playReceiver = new RefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(PlayConstants.actionPlay);
		filter.addAction(PlayConstants.actionBreakpoint);
		
		// Registered on the context passed to the constructor while the view is attached; the
		// receiver holds this view.
		playFilter = filter;
		
		setBackgroundResource(R.drawable.ui_home_cd);
		setOnClickListener(new OpenPlayActivityListener(this));
		updateAnimation();
	}
	
	
	private void startRotation(){
		// The animation is loaded anew on each start, with a linear interpolator so the turn speed
		// stays constant.
		Animation mAnima = AnimationUtils.loadAnimation(context, R.anim.rote_anima); 
		LinearInterpolator lin = new LinearInterpolator(); 
		mAnima.setInterpolator(lin); 
		startAnimation(mAnima);
	}
	
	private void stopRotation(){
		clearAnimation();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		context.registerReceiver(playReceiver, playFilter);
		// Play state may have changed while detached.
		updateAnimation();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Balances the registration in onAttachedToWindow; unregistering a receiver that is not
		// registered throws, so the two calls must stay paired.
		context.unregisterReceiver(playReceiver);
		super.onDetachedFromWindow();
	}
	
	/**
	 * 更新动画状态
	 */
	final void updateAnimation(){
		if (PlayConstants.playState == 1) {
			stopRotation();
		}else {
			startRotation();
		}
	}
}
