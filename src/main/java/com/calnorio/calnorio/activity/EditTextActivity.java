/*
 * Single-field edit screen: the "name" extra pre-fills the field, and the "title" extra titles an
 * action bar whose right "保存" text gets EditTextSaveClickListener. The save reply delivered to
 * onResponse replaces UserDataLoader.userInfo entirely, then the screen returns RESULT_OK and
 * closes.
 */
package com.calnorio.calnorio.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.UserInfoAppbean;
import com.calnorio.calnorio.view.DialogManager;

public class EditTextActivity extends BaseActivity implements
		Response.Listener<String> {

	EditText editText;
	Dialog loadingDialog4;
	private View titleBar;

	private void initViews() {
		editText = (EditText) findViewById(R.id.activity_edit_edit);
		editText.setText(getIntent().getExtras().getString("name"));
		// Places the cursor after the pre-filled text.
		editText.setSelection(editText.getText().length());
		// titleBar is assigned in onCreate before initViews runs, which this lookup depends on.
		titleBar.findViewById(R.id.right_text).setOnClickListener(
				new EditTextSaveClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		final DialogManager manager = new DialogManager();
		loadingDialog4 = manager.setLoadingDiaLog(this);
		titleBar = setupActionBarWithRight(getIntent().getExtras().getString(
				"title"), "保存");

		initViews();

	}

	@Override
	public void onResponse(String response) {
		Log.e("ss arg3", response);
		loadingDialog4.dismiss();
		// The whole cached profile is replaced by the parsed reply, not just the edited field.
		UserDataLoader.userInfo = JSON
				.parseObject(response, UserInfoAppbean.class);
		Toast.makeText(this, "修改成功!", Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);
		finish();
	}

}
