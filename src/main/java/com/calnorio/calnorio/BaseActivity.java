/*
 * Common base for the app's activities that wires each screen into app-wide plumbing in onCreate
 * and undoes it in onDestroy. onCreate stores the activity and JustApp references, builds the
 * loading dialog, registers receivers for two broadcasts, adds the activity to AppManager and
 * initializes CUEHandler with it. Subclasses must call super.onCreate before using app, activity
 * or loadingDialog, which stay null until then. The remaining methods are shortcuts for the custom
 * action bar, the soft keyboard, toasts and starting activities.
 */
package com.calnorio.calnorio;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnorio.calnorio.receiver.AppManager;
import com.calnorio.calnorio.receiver.CUEHandler;
import com.calnorio.calnorio.receiver.KillAppReceiver;
import com.calnorio.calnorio.receiver.PushJumpReceiver;
import com.calnorio.calnorio.view.DialogManager;

public class BaseActivity extends Activity {

	protected ActionBar actionBar;
	public Dialog loadingDialog;
	public Activity activity;
    PushJumpReceiver pushReceiver;
    public JustApp app;
    KillAppReceiver killAppReceiver;

    /**
     * Replaces the action bar content with the shared actionbar layout on an opaque black
     * background, sets the title and a white back icon that finishes this activity, and returns
     * the custom view so callers can reach other views in it.
     */
    @SuppressLint("NewApi")
	protected View setupActionBar(String title) {
		actionBar = this.getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		actionBar.getCustomView().findViewById(R.id.layout)
				.setBackgroundColor(0xFF000000);
		TextView textView = (TextView) actionBar.getCustomView().findViewById(
				R.id.title);
		textView.setText(title);
		((ImageView) actionBar.getCustomView().findViewById(R.id.back))
				.setImageResource(R.drawable.backwhite);
		actionBar.getCustomView().findViewById(R.id.back)
				.setOnClickListener(new CloseClickListener(this));
		return actionBar.getCustomView();
	}

	/**
	 * Same setup as setupActionBar plus the right_text label; the returned custom view is how a
	 * caller reaches that label to attach its own handling.
	 */
	@SuppressLint("NewApi")
	public View setupActionBarWithRight(String title,String rightTxt){
		actionBar = this.getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		actionBar.getCustomView().findViewById(R.id.layout)
				.setBackgroundColor(0xFF000000);
		TextView textView = (TextView) actionBar.getCustomView().findViewById(
				R.id.title);
		TextView textViewRight = (TextView) actionBar.getCustomView().findViewById(
				R.id.right_text);
		textView.setText(title);
		textViewRight.setText(rightTxt);
		((ImageView) actionBar.getCustomView().findViewById(R.id.back))
				.setImageResource(R.drawable.backwhite);
		actionBar.getCustomView().findViewById(R.id.back)
				.setOnClickListener(new ReturnClickListener(this));
		return actionBar.getCustomView();
	}

	/**
	 * The cast to V is unchecked, so a wrong target type shows up as a ClassCastException where
	 * the result is assigned, not here.
	 */
	protected <T, V> V findView(int resId, Class<T> clazz) {
		return (V) (this.findViewById(resId));
	}

	/**
	 * Lighter variant that only installs the layout and a back handler; title, icon and background
	 * keep whatever the layout defines.
	 */
	@SuppressLint("NewApi")
	protected void setupBackAction() {
		actionBar = this.getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar);
		actionBar.getCustomView().findViewById(R.id.back)
		.setOnClickListener(new BackClickListener(this));
	}

	public void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding needs the focused view's window token, so nothing happens when no view has focus.
		View focus = this.getCurrentFocus();
		if (focus != null)
			imm.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		activity=this;
		app=(JustApp)getApplication();
		loadingDialog = new DialogManager().setLoadingDiaLog(this);
        // Both receivers live as long as this activity instance: registered here, unregistered in
        // onDestroy.
        killAppReceiver = new KillAppReceiver();
        IntentFilter koiintentFilter = new IntentFilter("kill_calnorio_app");
        registerReceiver(killAppReceiver, koiintentFilter);
        pushReceiver = new PushJumpReceiver();
        IntentFilter iFilter = new IntentFilter("push_deal_receiver_action");
        registerReceiver(pushReceiver, iFilter);
		AppManager.getInstance().addActivity(this);
		CUEHandler.getInstance().init(this);
	}
	@Override
	protected void onDestroy() {
        // Unregistering mirrors the registrations in onCreate and runs before super.onDestroy.
        if (killAppReceiver != null)
            unregisterReceiver(killAppReceiver);
        if (pushReceiver != null)
            unregisterReceiver(pushReceiver);
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
	}

	public void showKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current state, so calling this while the keyboard is already
		// visible can hide it.
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void startIntent(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}

	public void startIntent(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void startIntentForResult(Class<?> clazz, Bundle bundle,
			int requestCode) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}
}
