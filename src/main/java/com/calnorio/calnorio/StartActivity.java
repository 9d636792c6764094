/*
 * Launch screen that sets up session state, starts background loading and routes to the next
 * screen. onCreate records network availability in UserDataLoader.enabled, marks the start screen
 * as opened on JustApp, requests the startup advert and then calls isFirstAPP. That method starts
 * MediaPlayerService, launches the user data loaders, restores the local playlist and play index,
 * and ends in createShortcut, which picks between the welcome screen and a delayed jump to home.
 */
package com.calnorio.calnorio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.activity.WelcomeActivity;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.UserInfoAppbean;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.play.MediaPlayerService;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.NetworkUtils;
import com.calnorio.calnorio.util.SharedPrefs;
import com.umeng.analytics.MobclickAgent;

public class StartActivity extends Activity {
	ImageView startImage;
	JustApp justApp;
	public void isFirstAPP()
  	{


  	    startService(new Intent(this,MediaPlayerService.class));
  		// Writes false under isFirstKey only when nothing is stored yet, so it is set on the first
  		// launch and left alone afterwards.
  		if(SharedPrefs.isEmpty(AppConstants.isFirstKey))
  		{
  		    SharedPrefs.setCache(AppConstants.isFirstKey, false);
  		}  

  		new UserDataLoader(this).GetDataInfoConfig();
  		new UserDataLoader(this).GetUserListen(this);
  		new UserDataLoader(this).GetUserBook(this);
  		try {
  			
  			// The playlist is loaded before playIndex is restored from the saved position; an
  			// exception is only printed so launch continues.
  			new LocalAudioStore(this).getAllLocationDataPlayList();
  			PlayConstants.playIndex=SharedPrefs.getInt(AppConstants.positionKey);
  		} catch (Exception e1) {
  			e1.printStackTrace();
  		}
  		
  		createShortcut();
  	
  	}
	private void createShortcut() {
		// 第一次启动时创建快捷方式并进入欢迎页，否则3秒后继续
		SharedPreferences sp = getSharedPreferences("first", 0);
		// The flag defaults to true, so only the first launch takes this branch: it asks the
		// launcher for a shortcut, opens WelcomeActivity with to_main set and finishes; later
		// launches wait 3000 ms and run StartHomeRunnable.
		if (sp.getBoolean("isCreateShortcut", true)) {
			// 创建快捷方式的Intent
			Intent shortcutintent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// 不允许重复创建
			shortcutintent.putExtra("duplicate", false);
			// 需要现实的名称
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			// 快捷图片
			Parcelable icon = Intent.ShortcutIconResource.fromContext(
					getApplicationContext(), R.drawable.ic_launcher);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			// 点击快捷图片，运行的程序主入口
			Intent intent = new Intent(getApplicationContext(),
					StartActivity.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			// 发送广播
			sendBroadcast(shortcutintent);
			Intent i = new Intent(StartActivity.this, WelcomeActivity.class);
			i.putExtra("to_main", true);
			startActivity(i);
			finish();

		} else {
			new Handler().postDelayed(new StartHomeRunnable(StartActivity.this),
					3000);
		}
		// 把第一次创建快捷方式设为false
		SharedPreferences.Editor editor = sp.edit();
		// Cleared on both branches; commit writes synchronously, before the activity finishes.
		editor.putBoolean("isCreateShortcut", false);
		editor.commit();
	}
  	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent when this activity is reused.
		setIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Offline launches disable UserDataLoader and fall back to the last cached user, if any,
		// so userInfo is still filled.
		if(!NetworkUtils.isNetworkConnected(StartActivity.this))
		{
			Toast.makeText(StartActivity.this, "检测不到网络，请检查网络设置~", Toast.LENGTH_LONG).show();
			UserDataLoader.enabled=false;

			String userString = SharedPrefs.getString("user_cache");
			if(!TextUtils.isEmpty(userString)){
				UserDataLoader.userInfo = JSON.parseObject(userString, UserInfoAppbean.class);
			}
		}else {
			UserDataLoader.enabled=true;
		}
		justApp=JustApp.getInstance();
		justApp.isStartActivityOpened=true;
	    MobclickAgent.openActivityDurationTrack(false);
	    MobclickAgent.updateOnlineConfig(this);
		String targetType = getIntent().getStringExtra("target_type" );
		// Only a target_type extra that is present and empty triggers this broadcast, on the
		// action BaseActivity's PushJumpReceiver listens for.
		if (targetType != null && targetType.equals("" )) {
			Intent it = new Intent();
			it.setAction("push_deal_receiver_action" );
			it.putExtra("target_type" , "book" );
			it.putExtra("target_value" , "5" );
			sendBroadcast(it);
		}
		setContentView(R.layout.activity_start);
		startImage = (ImageView) this.findViewById(R.id.activity_start_image);
		new UserApi(this).SetStartAdverts(new StartAdvertResponseListener(
				StartActivity.this), "startup_image");

		isFirstAPP();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("启动页面");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("启动页面");
		MobclickAgent.onResume(this);
	}
}
