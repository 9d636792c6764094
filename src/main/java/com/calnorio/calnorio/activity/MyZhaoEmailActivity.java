/*
 * Password recovery by email. The right-hand text of the action bar is the only click source. Each
 * click sends the typed email to verifyEmail, with separate listeners for success and failure.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.api.UserApi;

import java.util.HashMap;

/**邮箱找回密码
 */
public class MyZhaoEmailActivity extends BaseActivity implements View.OnClickListener {
	private EditText emailEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myzhaoemail);
		setupActionBarWithRight("邮箱找回密码", "提交").findViewById(R.id.right_text).setOnClickListener(this);
		emailEdit = findView(R.id.activity_zhaoemail_email_edit, EditText.class);
	}

	@Override
	public void onClick(View v) {
		// The input is not checked, so an empty field is sent as an empty "email" value. Each
		// click sends a new request, and both listeners receive this activity.
		loadingDialog.show();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("email", emailEdit.getText().toString());
		new UserApi(this).verifyEmail(map, new ResetEmailResponse(this), new ResetEmailErrorListener(this, this));
	}
}
