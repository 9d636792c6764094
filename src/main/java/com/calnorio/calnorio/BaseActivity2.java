/*
 * Base FragmentActivity that registers two broadcast receivers and adds itself to AppManager in
 * onCreate, then undoes both in onDestroy. It also offers helpers that build a black custom action
 * bar and that show or hide the soft keyboard. Each initActionBar variant inflates
 * R.layout.actionbar, sets the title and the white back icon, and wires the back icon to a
 * listener that finishes this activity. Each variant returns the custom view so callers can reach
 * further children. Subclasses need super.onCreate to run before they use justApp, and
 * super.onDestroy to release the receivers.
 */
package com.calnorio.calnorio;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnorio.calnorio.receiver.AppManager;
import com.calnorio.calnorio.receiver.CUEHandler;
import com.calnorio.calnorio.receiver.KillAppReceiver;
import com.calnorio.calnorio.receiver.PushJumpReceiver;

public class BaseActivity2 extends android.support.v4.app.FragmentActivity
{
	/**
	 * Assigned by each initActionBar call, so it stays null until one of them has run.
	 */
	protected ActionBar actionBar;

	public JustApp justApp;
	
	public KillAppReceiver killReceiver;
	
	PushJumpReceiver pushReceiver;

	@SuppressLint("NewApi")
	protected View initActionBarWithView(String title, View view)
	{
		actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		actionBar.getCustomView().findViewById(R.id.layout).setBackgroundColor(Color.BLACK);
		((TextView) actionBar.getCustomView().findViewById(R.id.title)).setText(title);
		((ImageView) actionBar.getCustomView().findViewById(R.id.back)).setImageResource(R.drawable.backwhite);
		((LinearLayout) actionBar.getCustomView().findViewById(R.id.right_layout)).addView(view);
		actionBar.getCustomView().findViewById(R.id.back).setOnClickListener(new TitleBackWithViewListener(this));
		return actionBar.getCustomView();
	}
	
	@SuppressLint("NewApi")
	protected View initActionBarWithText (String title, String rightText)
	{
		actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		actionBar.getCustomView().findViewById(R.id.layout).setBackgroundColor(Color.BLACK);
		((TextView) actionBar.getCustomView().findViewById(R.id.title)).setText(title);
		((TextView) actionBar.getCustomView().findViewById(R.id.right_text)).setText(rightText);
		((ImageView) actionBar.getCustomView().findViewById(R.id.back)).setImageResource(R.drawable.backwhite);
		actionBar.getCustomView().findViewById(R.id.back).setOnClickListener(new RightTextBackListener(this));
		return actionBar.getCustomView();
	}

	/**
	 * Returns findViewById cast unchecked to whatever type the call site expects; a mismatched
	 * type fails with ClassCastException where the result is assigned.
	 */
	protected <T, V> V findView(int resId, Class<T> V)
	{
		return (V) findViewById(resId);
	}

	@SuppressLint("NewApi")
	protected View initActionBar(String title)
	{
		actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		actionBar.getCustomView().findViewById(R.id.layout).setBackgroundColor(Color.BLACK);
		((TextView) actionBar.getCustomView().findViewById(R.id.title)).setText(title);
		((ImageView) actionBar.getCustomView().findViewById(R.id.back)).setImageResource(R.drawable.backwhite);

		actionBar.getCustomView().findViewById(R.id.back).setOnClickListener(new TitleBackListener(this));
		return actionBar.getCustomView();
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyBoard()
	{

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so with nothing focused the keyboard is
		// left as it is.
		View focus = getCurrentFocus();
		if (focus != null)
		{
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	/**
	 * 显示键盘
	 */
	public void showKeyBoard()
	{
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager.isActive())
		{
			// toggleSoftInput flips the keyboard state, so calling this while the keyboard is
			// already up can hide it.
			inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The cast requires the process's Application object to be a JustApp, or it throws
		// ClassCastException here.
		justApp = (JustApp) getApplication();
		killReceiver = new KillAppReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("kill_calnorio_app");
		// Every activity built on this base gets "kill_calnorio_app" broadcasts. The receiver is
		// paired with unregisterReceiver in onDestroy.
		registerReceiver(killReceiver, filter);
		
		// The second receiver listens for "push_deal_receiver_action" and is also unregistered in
		// onDestroy.
		pushReceiver = new PushJumpReceiver();
		IntentFilter pushFilter = new IntentFilter("push_deal_receiver_action");
		registerReceiver(pushReceiver, pushFilter);
		
		AppManager.getInstance().addActivity(this);
		CUEHandler.getInstance().init(this);
	}
	
	@Override
	protected void onDestroy()
	{
		// The null checks skip unregistering any receiver that was never created.
		if(killReceiver != null)
		{
			unregisterReceiver(killReceiver);
		}
		
		if(pushReceiver != null)
		{
			unregisterReceiver(pushReceiver);
		}
		
		// Pairs with addActivity in onCreate; super.onDestroy runs only after the receivers and
		// the AppManager entry are released.
		AppManager.getInstance().removeActivity(this);
		
		super.onDestroy();
	}
	
}
