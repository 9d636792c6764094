/*
 * Collects a contact string and feedback text, and sends them when the action bar's right-hand
 * "发送" text is tapped, through FeedBackClickListener. Both fields are packed into one JSON string
 * under the "content" key of the form data, and the reply goes to FeedBackResponseListener or
 * ApiErrorListener.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.image.ApiErrorListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackAction extends BaseActivity {

	private EditText phoneEdit;
	private EditText contentEdit;
	

	private void initViews() {
		phoneEdit = findView(R.id.activity_yijian_phone_edit, EditText.class);
		contentEdit = findView(R.id.activity_yijian_content_edit,
				EditText.class);
		
		// Uses actionBar's custom view, so initViews has to run after setupActionBarWithRight in
		// onCreate.
		actionBar.getCustomView().findViewById(R.id.right_text)
				.setOnClickListener(new FeedBackClickListener(this));
	}

	final void submitFeedback() {
		JSONObject json = new JSONObject();
		// If a put fails, the exception is only printed and whatever fields were already added are
		// still sent.
		try {
			json.put("contact", phoneEdit.getText().toString());
			json.put("content", contentEdit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("content", json.toString());
		data.put("to", "1024");
		// The map carries the JSON text as "content" plus the fixed "to" value.
		new UserApi(this).feedback(data, new FeedBackResponseListener(this),
				new ApiErrorListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yijian);
		setupActionBarWithRight("意见反馈", "发送");
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("意见反馈界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("意见反馈界面");
		MobclickAgent.onResume(this);
	}
}
