/*
 * Lets the user change their password using an old-password field and a new-password field. A
 * click sends updatePassword once both are at least 6 characters, with this activity as success
 * listener and ChangePasswordErrorListener for errors. An "ok" status then shows a toast and
 * closes the screen. Pressing the view paired with a field shows that field's text in plain form
 * until the finger lifts.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.SucessApbbean;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码界面
 */
public class ChangePassword extends BaseActivity implements View.OnClickListener, View.OnTouchListener, Response.Listener<String> {

    private EditText oldPasswordEdit;

    private EditText newPasswordEdit;

    @Override
    public void onClick(View v) {
        // Both lengths must be at least 6, so 8 old and 5 new characters shows the toast and sends
        // nothing. The handler does not check which view was clicked.
        if (oldPasswordEdit.getText().length() >= 6 && newPasswordEdit.getText().length() >= 6) {
            loadingDialog.show();
            // updatePassword takes the new password before the old one.
            UserApi.getInstance(this).updatePassword(this, new ChangePasswordErrorListener(this, this), newPasswordEdit.getText().toString(), oldPasswordEdit
                            .getText().toString());
        } else showToast("密码不能小于6位");
    }

    private void initViews() {
        oldPasswordEdit = findView(R.id.activity_changepwd_old, EditText.class);
        newPasswordEdit = findView(R.id.activity_changepwd_new, EditText.class);

        // Touch listeners go on the separate views paired with each field, not on the edit fields
        // themselves.
        findViewById(R.id.activity_changepwd_old_view).setOnTouchListener(this);
        findViewById(R.id.activity_changepwd_new_view).setOnTouchListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        setupActionBar("修改密码");
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改密码界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResponse(String response) {
        // The dialog is dismissed before the status check, so it closes for every reply that
        // reaches here; only "ok" finishes the screen.
        loadingDialog.dismiss();
        if (JSON.parseObject(response, SucessApbbean.class).status.equals("ok")) {
            showToast("密码修改成功");
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("修改密码界面");
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.activity_changepwd_old_view:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        oldPasswordEdit.setSelection(oldPasswordEdit.getText().length());
                        break;
                    case MotionEvent.ACTION_DOWN:
                        oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        break;
                    default:
                        break;
                }
                break;
            case R.id.activity_changepwd_new_view:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        newPasswordEdit.setSelection(newPasswordEdit.getText().length());
                        break;
                    case MotionEvent.ACTION_DOWN:
                        newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Returning true consumes ACTION_DOWN, which the view needs in order to receive the
        // matching ACTION_UP.
        return true;
    }
}
