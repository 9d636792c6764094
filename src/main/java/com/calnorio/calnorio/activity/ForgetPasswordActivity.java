/*
 * Lets a user reset a forgotten password by phone: one button requests a verification code, the
 * other submits the phone, code and new password to UserApi. Both paths show the shared
 * loadingDialog first. A successful code request comes back to this activity's onResponse, which
 * closes the dialog and confirms with a toast. Code-request errors and the reset result go to
 * separate listener objects. Page analytics start in onResume and end in onPause under the same
 * page name.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.api.UserApi;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 找回密码activity
 */
public class ForgetPasswordActivity extends BaseActivity implements OnClickListener, Response.Listener<String> {

    private TextView getCodeView, submitView;
    private EditText phoneEdit, codeEdit, passwordEdit;

    /**
     * Looks up the five views and wires both buttons to onClick, so it must run after
     * setContentView.
     */
    private void initViews() {
        getCodeView = findView(R.id.activity_forget_text_getyan, TextView.class);
        submitView = findView(R.id.activity_forget_text_singe, TextView.class);
        phoneEdit = findView(R.id.activity_forget_edit_phone, EditText.class);
        codeEdit = findView(R.id.activity_forget_edit_yanz, EditText.class);
        passwordEdit = findView(R.id.activity_forget_edit_password, EditText.class);
        submitView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_forget_text_singe://单击
                loadingDialog.show();
                // Fields are sent exactly as typed, with no local checks; the server names are
                // new_password, username (the phone text) and verify_code.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("new_password", passwordEdit.getText().toString());
                map.put("username", phoneEdit.getText().toString());
                map.put("verify_code", codeEdit.getText().toString());
                new UserApi(ForgetPasswordActivity.this).resetPassword(map, new ForgetPasswordResultListener(ForgetPasswordActivity.this));
                break;
            case R.id.activity_forget_text_getyan:
                String phone = phoneEdit.getText().toString();
                // Only the length is checked, so any 11-character text passes, e.g. "13800000000",
                // while a 10-digit entry shows a toast and returns before the dialog opens.
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                loadingDialog.show();
                // "forgot" is passed as the code purpose; success arrives in this activity's
                // onResponse and ForgetPasswordErrorListener receives failures.
                UserApi.getInstance(this).GetVerifyCode(phone, "forgot", this,
                        new ForgetPasswordErrorListener(this, this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        initViews();
        setupActionBar("忘记密码");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("忘记密码界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResponse(String result) {
        // Handles only the verification-code success; the reset request reports to
        // ForgetPasswordResultListener instead.
        loadingDialog.dismiss();
        showToast("验证码已发送");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("忘记密码界面");
        MobclickAgent.onResume(this);
    }

}
