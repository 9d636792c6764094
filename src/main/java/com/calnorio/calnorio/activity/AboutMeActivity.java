/*
 * Shows an about screen whose rows open an in-app web page, the welcome screen, a share chooser or
 * this package's store listing, while the header text shows the app's version name. onCreate must
 * set the layout before initViews looks up views. One click listener serves every row and
 * dispatches on the clicked view's id. onResume and onPause bracket the analytics page under one
 * page name.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class AboutMeActivity extends BaseActivity implements android.view.View.OnClickListener{

	private LinearLayout updateLayout,shareLayout,pingjiaLayout,welcomeLayout,aboutLayout;
	private TextView updateTopText,updateText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutme);
		setupActionBar("关于我们");
		initViews();
	}
	/**
	 * Must run after setContentView, since every lookup below searches the inflated layout.
	 */
	private void initViews() {
		updateLayout=findView(R.id.activity_aboutme_update_layout, LinearLayout.class);
		shareLayout=findView(R.id.activity_aboutme_share_layout, LinearLayout.class);
		pingjiaLayout=findView(R.id.activity_aboutme_pingjia_layout, LinearLayout.class);
		welcomeLayout=findView(R.id.activity_aboutme_welcome_layout, LinearLayout.class);
		aboutLayout=findView(R.id.activity_aboutme_about_layout, LinearLayout.class);
		updateTopText=findView(R.id.activity_aboutme_updatetop_text, TextView.class);
		updateText=findView(R.id.activity_aboutme_update_text, TextView.class);
		updateLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		pingjiaLayout.setOnClickListener(this);
		welcomeLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		
		String version=AppUtils.getVersionName(this);
		updateTopText.setText(version);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_aboutme_about_layout://关于
			// The page title and address travel as the "title" and "url" extras.
			Intent intent=new Intent();
			intent.setClass(this, WebAction.class);
			intent.putExtra("title", "关于");
			intent.putExtra("url", "http://www.audiobooks.example/about");
			startActivity(intent);	
			break;
		case R.id.activity_aboutme_welcome_layout://欢迎界面
			Intent intent2=new Intent(AboutMeActivity.this,WelcomeActivity.class);
			startActivity(intent2);
			break;
		case R.id.activity_aboutme_share_layout://分享
			// An empty image path makes shareMsg send plain text only.
			shareMsg("分享", "声书馆", "http://www.audiobooks.example 声书馆，智慧声音。", "");
			break;
		case R.id.activity_aboutme_pingjia_layout://评价
			// Opens the store details page for this app's own package id. The catch keeps the
			// screen alive when no app handles market: links, which startActivity reports by
			// throwing.
			try {
				String str = "market://details?id="+getPackageName();
				Intent localIntent = new Intent(Intent.ACTION_VIEW);
				localIntent.setData(Uri.parse(str));
				startActivity(localIntent);
			} catch (Exception localException) {

			}
			break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Page end is logged before the session pause, mirroring onResume, which starts the page
		// after resuming; the page name must match in both.
		MobclickAgent.onPageEnd("关于界面");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("关于界面");
		MobclickAgent.onResume(this);
	}
	/**
	 * 分享
	 * @param dialogTitle 分享对话框标题
	 * @param subject 主题
	 * @param content 内容
	 * @param imgPath 图片路径，不分享图片则传null
	 */
	public void shareMsg(String dialogTitle, String subject, String content, String imgPath) {
		// The MIME type is chosen from imgPath: null or empty gives text/plain; a path naming an
		// existing regular file gives image/jpg with a file Uri in EXTRA_STREAM; any other path
		// leaves the type unset, while subject and text are still attached.
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (imgPath == null || imgPath.equals("")) {
			intent.setType("text/plain"); // 纯文本
		} else {
			File f = new File(imgPath);
			if (f != null && f.exists() && f.isFile()) {
				intent.setType("image/jpg");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The chooser wraps the intent so the user picks the receiving app, under the title
		// dialogTitle.
		startActivity(Intent.createChooser(intent, dialogTitle));
	}
}
