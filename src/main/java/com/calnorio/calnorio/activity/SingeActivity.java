/*
 * Registers a new account from a phone number, a verification code and a password. The get-code
 * button requests a code of kind "register" from UserApi, and requestType records which request is
 * outstanding, so the shared onResponse can tell a code reply (1) from a registration reply (0). A
 * successful code reply starts a CountDownThread, which posts one empty message per second to
 * handler; handler updates the button label and keeps the button disabled until seconds reaches
 * zero. A registration reply with a positive user id caches the user and session, loads the user's
 * books and listens, and opens CompleteSingeActivity.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.SigneAppbean;
import com.calnorio.calnorio.bean.YanZAppbean;
import com.calnorio.calnorio.image.ApiErrorListener;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.DeviceUtils;
import com.calnorio.calnorio.util.SharedPrefs;
import com.umeng.analytics.MobclickAgent;

public class SingeActivity extends BaseActivity implements View.OnClickListener,
    Response.Listener<String> {

  /**
   * Disabled while a code request or countdown runs. It is enabled again on a request error, on an
   * already-registered number, or when the countdown ends.
   */
  TextView getCodeButton;

  private TextView nextButton;

  private EditText phoneEdit;

  private EditText codeEdit;

  private ImageView passwordShowButton;

  private EditText passwordEdit;

  /**
   * 当前请求类型(0:注册 1:获取验证码)
   */
  private int requestType = 0;

  /**
   * The last parsed code reply; only is_registered is read.
   */
  private YanZAppbean yanzInfo;

  /**
   * Countdown for the "get code" button. It is reset to 60 when a new countdown starts.
   */
  int seconds = 60;

  /**
   * Built as a field initializer, so it is bound to the thread that creates the activity and can
   * update the button. Each message decrements seconds first, so a countdown from 60 shows 59
   * first, and the 60th message makes the button clickable again.
   */
  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      seconds--;

      if(seconds<=0){
        getCodeButton.setText("重新获取");
        getCodeButton.setClickable(true);
      }else{
        getCodeButton.setText("重新获取("+seconds+")");
        getCodeButton.setClickable(false);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_singe);
    init();
    setupBackAction();
  }

  private void init() {
    getCodeButton = findView(R.id.activity_text_getyan, TextView.class);
    nextButton = findView(R.id.activity_text_next, TextView.class);
    phoneEdit = findView(R.id.activity_edit_phone, EditText.class);
    codeEdit = findView(R.id.activity_edit_yanz, EditText.class);
    passwordShowButton = findView(R.id.activity_reg_password_show, ImageView.class);
    passwordEdit = findView(R.id.activity_edit_password, EditText.class);
    // The keyboard's Done action submits just like the next button. Returning false lets the input
    // method also run its default handling.
    passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE){
          submitRegister();
        }
        return false;
      }
    });

    getCodeButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    passwordShowButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch(v.getId()){
      case R.id.activity_reg_password_show:
        // The tag holds "0" while the password is hidden and "1" while it is shown, so the view
        // needs a starting tag from the layout. Moving the selection to the end keeps the cursor
        // after the text once the input type changes.
        if(passwordShowButton.getTag().equals("0")){
          passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_NORMAL | InputType
              .TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          passwordEdit.setSelection(passwordEdit.getText().length());
          passwordShowButton.setImageResource(R.drawable.eye_open);
          passwordShowButton.setTag("1");
        }else{
          passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType
              .TYPE_TEXT_VARIATION_PASSWORD);
          passwordEdit.setSelection(passwordEdit.getText().length());
          passwordShowButton.setImageResource(R.drawable.eye_close);
          passwordShowButton.setTag("0");
        }
        break;

      case R.id.activity_text_getyan:
        // The number must be non-empty and pass DeviceUtils.ifPohone. Only then is the button
        // disabled, requestType set to 1 and the loading dialog shown before the request.
        if(phoneEdit.getText().toString().length() > 0){
          if(new DeviceUtils().ifPohone(phoneEdit.getText().toString())){
            getCodeButton.setClickable(false);
            requestType = 1;
            loadingDialog.show();
            UserApi.getInstance(SingeActivity.this).GetVerifyCode(phoneEdit.getText()
                .toString(), "register", this, new ApiErrorListener(SingeActivity.this) {

                      // On failure the button is restored and the dialog closed; requestType stays
                      // 1.
                      @Override
                      public void onErrorResponse(VolleyError error) {
                        getCodeButton.setText("重新获取");
                        getCodeButton.setClickable(true);
                        if (loadingDialog.isShowing()) {
                          loadingDialog.dismiss();
                        }
                        Toast.makeText(SingeActivity.this, "获取验证码失败，请重试", Toast.LENGTH_SHORT)
                            .show();
                      }
                    }

            );
          }else{
            Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
          }
        }else{
          Toast.makeText(this, "电话号码不能为空!", Toast.LENGTH_SHORT).show();
        }
        break;

      case R.id.activity_text_next:
        submitRegister();
        break;
    }

  }

  /**
   * Requires a non-empty code and password, but does not recheck the phone field. requestType is
   * set to 0 before the call so onResponse parses the reply as SigneAppbean; no loading dialog is
   * shown for this request.
   */
  final void submitRegister() {
    if(codeEdit.getText().toString().length() > 0){
      if(passwordEdit.getText().toString().length() > 0){
        requestType = 0;
        UserApi.getInstance(this).GetSingeData(phoneEdit.getText().toString(), codeEdit
            .getText().toString(), passwordEdit.getText().toString(),
            this);
      }else{
        Toast.makeText(SingeActivity.this, "密码不能为空!", Toast.LENGTH_SHORT).show();
      }
    }else{
      Toast.makeText(SingeActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("注册界面");
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("注册界面");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResponse(String response) {
    if(loadingDialog.isShowing()){
      loadingDialog.dismiss();
    }
    switch(requestType){
      case 1:
        // An empty reply is skipped, which leaves the button disabled and starts no countdown.
        if(!"".equals(response)){
          yanzInfo = JSON.parseObject(response, YanZAppbean.class);
          if(yanzInfo.is_registered){
            Toast.makeText(this, "手机号码已注册!", Toast.LENGTH_SHORT).show();
            getCodeButton.setClickable(true);
          }else{
            // seconds is reset to 60 before each new thread, because the previous countdown leaves
            // it at 0.
            seconds = 60;
            CountDownThread countDownThread = new CountDownThread();
            countDownThread.start();
          }

        }
        break;

      case 0:
        SigneAppbean appbean = JSON.parseObject(response,
            SigneAppbean.class);
        // Only a positive user id counts as success; otherwise nothing is shown and the screen
        // stays open.
        if(appbean.current_user.id>0){
          new UserDataLoader(SingeActivity.this).GetUserBook(SingeActivity.this);
          new UserDataLoader(SingeActivity.this).GetUserListen(SingeActivity.this);
          // Stores the user in the static UserDataLoader.userInfo and caches the id, access token
          // and expiry in SharedPrefs before moving on.
          UserDataLoader.userInfo = appbean.current_user;
          SharedPrefs.setCache(AppConstants.userIdKey, appbean.current_user.id);
          SharedPrefs.setCache(AppConstants.accessTokenKey, appbean.session.access_token);
          SharedPrefs.setCache(AppConstants.expiresInKey, appbean.session.expires_in);
          startIntent(CompleteSingeActivity.class);
          SingeActivity.this.finish();
        }
        break;

    }
  }

  /**
   * Sleeps for one second, then posts a message only while seconds is positive. It exits on the
   * first wake-up after handler has brought seconds to 0. An interrupt is printed and the loop
   * goes on.
   */
  class CountDownThread extends Thread {
    @Override
    public void run() {
      while(true){
        try{
          Thread.sleep(1000);
          if(seconds > 0){
            Message message = new Message();
            handler.sendMessage(message);
          }else{
            break;
          }
        }catch(InterruptedException e){
          e.printStackTrace();
        }
      }
    }
  }

}
