/*
 * Shows one system notice on its own screen. The Messageappbean passed as the serializable extra
 * "appbean" fills the title and content views, and page analytics start on resume and end on pause
 * under a fixed page name.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Messageappbean;
import com.umeng.analytics.MobclickAgent;

public class MyMessageDetailActivity extends BaseActivity {

	private Messageappbean message;
	private TextView titleText;
	private TextView contentText;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymessagedetail);
		// The extra must hold a Messageappbean, and it must be read before initViews uses message.
		message = (Messageappbean) getIntent().getExtras().getSerializable(
				"appbean");
		setupActionBar("系统通知");
		initViews();
	}

	private void initViews() {
		titleText = findView(R.id.activity_mymessage_title_text,
				TextView.class);
		contentText = findView(R.id.activity_mymessage_content_text,
				TextView.class);
		imageView = findView(R.id.activity_mymessage_imageview,
				ImageView.class);
		titleText.setText(message.title);
		contentText.setText(message.content);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name matches the one ended in onPause, so the analytics calls pair up.
		MobclickAgent.onPageStart("系统通知界面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("系统通知界面");
		MobclickAgent.onPause(this);
	}
	
}
