/*
 * Runs the sign-in screen, which offers phone and password login plus Weibo, WeChat and QQ
 * sign-in. Every route ends in a UserApi call that passes this activity as the Volley response
 * listener, so all successful logins meet in onResponse. onResponse caches the user id, access
 * token and expiry in SharedPrefs, sets UserDataLoader.userInfo, and then asks for the full
 * profile, books and listening data. The third-party routes hand off to helper listeners and a
 * broadcast receiver. loginQqServer and loginWeiboServer only send what is already in the matching
 * token fields, so those fields must be filled first. onResume leaves for the home screen when a
 * user id is cached, unless the "force" extra is true.
 */
package com.calnorio.calnorio.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.SigneAppbean;
import com.calnorio.calnorio.image.ApiErrorListener;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.AudioPopupManager;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**登录个人中心
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, Response.Listener<String>{
	
	           private ImageView passwordShowImage;
	           private EditText phoneEditText,passwordEditText;
		/**
		 * singeTextView is the login button and signeTextView opens registration, going by the
		 * onClick cases.
		 */
		private TextView           weiboTextView,wxTextView,qqTextView,forgetPasswordTextView,signeTextView,singeTextView;
		private AuthInfo authInfo;
		Oauth2AccessToken weiboToken;
		private Tencent  tencent;

	private SsoHandler mSsoHandler;
	/**
	 * QQ credentials that loginQqServer reads; they stay null until something assigns them, and
	 * null values are put into the request body as they are.
	 */
	String              qqAccessToken = null, qqExpiresIn = null, qqOpenId = null;
	/**
	 * Weibo credentials that loginWeiboServer reads, under the same null rule as the QQ fields.
	 */
	String            weiboAccessToken = null, weiboExpiresIn = null, weiboUid = null;

	private void initViews() {
		singeTextView=findView(R.id.activity_singe_text_singe,TextView.class);
		weiboTextView=findView(R.id.activity_singe_text_weibo,TextView.class);
		wxTextView=findView(R.id.activity_singe_text_wx,TextView.class);
		qqTextView=findView(R.id.activity_singe_text_qq,TextView.class);
		forgetPasswordTextView=findView(R.id.activity_singe_text_forgetpassword,TextView.class);
		signeTextView=findView(R.id.activity_singe_text_signe,TextView.class);
		passwordShowImage=findView(R.id.activity_reg_password_show, ImageView.class);
		phoneEditText=findView(R.id.activity_singe_edit_phone, EditText.class);
		passwordEditText=findView(R.id.activity_singe_edit_password, EditText.class);
		passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {


			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only IME_NULL, the action reported for a plain Enter key, starts a login;
				// because the method returns true for every action, other IME actions are consumed
				// and do nothing.
				switch (actionId)
				{
					case EditorInfo.IME_NULL:
						loginByPassword();
						break;
					default:
						break;
				}
				return true;
			}
		});
		forgetPasswordTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		signeTextView.setOnClickListener(this);
		singeTextView.setOnClickListener(this);
		weiboTextView.setOnClickListener(this);
		wxTextView.setOnClickListener(this);
		qqTextView.setOnClickListener(this);
		forgetPasswordTextView.setOnClickListener(this);
		passwordShowImage.setOnClickListener(this);
	}


	/**
	 * Takes the authorization code returned by WeChat, shows the inherited loading dialog, and
	 * sends the code to UserApi.wxLogin, whose success arrives in onResponse.
	 */
	final void loginWechat(String code){

		loadingDialog.show();//登录提示

		HashMap<String, String> body=new HashMap<String, String>();
		body.put("code",code);
		UserApi.getInstance(this).wxLogin(code, this);//登录
	}


	final void loginByPassword(){
		// If either field is empty, only a toast is shown and no request is sent; failures of a
		// sent request go to LoginErrorListener instead of onResponse.
		if(passwordEditText.getText().length()<=0||phoneEditText.getText().length()<=0){
			Toast.makeText(this,"用户名和密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}else {
			loadingDialog.show();//登录提示
			UserApi.getInstance(this).GetLogineData(phoneEditText.getText().toString(), passwordEditText.getText().toString(), this, new LoginErrorListener(this, this));//登录
		}
	}
	/* 腾讯登录*/
	private void loginWithTencent() {
		// The Tencent instance is created on the first QQ tap and reused after that.
		if (tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		}
		QqLoginListener listener = new QqLoginListener(this);
		tencent.login(LoginActivity.this, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo", listener);
	}

	/**
	 * Package-visible so QQ helper code can call it once qqOpenId, qqAccessToken and qqExpiresIn
	 * are set.
	 */
	final void loginQqServer() {
		loadingDialog.show();
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("openid", qqOpenId);
		body.put("access_token", qqAccessToken);
		body.put("expires_in", qqExpiresIn);
		UserApi.getInstance(this).qqLogin(body, this);
	}



	/**
	 * Created with the activity but only registered inside startWxAuth.
	 */
	private BroadcastReceiver loginReceiver =new WxResultReceiver(LoginActivity.this);

	private void startWxAuth() {
		IntentFilter filter = new IntentFilter();
		// The receiver is registered for action "wx" before WXEntryActivity is launched, so a
		// result broadcast sent after auth can reach this screen.
		filter.addAction("wx");
		this.registerReceiver(loginReceiver, filter);
		Intent intent = new Intent(this, WXEntryActivity.class);
		intent.putExtra("action", "action_auth");
		this.startActivity(intent);
	}

	private void startWeiboAuth() {
		authInfo = new AuthInfo(LoginActivity.this, "YOUR_WEIBO_APP_KEY", "http://www.listenapp.example/auth/sns/callback/weibo", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// mSsoHandler is kept in a field so that onActivityResult can forward the SSO result to
		// it.
		mSsoHandler = new SsoHandler(this, authInfo);
		mSsoHandler.authorize(new WeiboLoginListener(LoginActivity.this));
	}


	/**
	 * Sends the stored Weibo token, expiry and uid to the server, and the response goes to
	 * onResponse.
	 */
	final void loginWeiboServer() {
		loadingDialog.show();
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("access_token", weiboAccessToken);
		body.put("expires_in", weiboExpiresIn);
		body.put("uid", weiboUid);
		UserApi.getInstance(this).weiboLogin(body, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, a Weibo SSO result that comes back as an activity result would
		// never reach WeiboLoginListener.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_reg_password_show://显示密码

				// The tag is "0" while the password is hidden and "1" while it is shown; getTag()
				// must already be non-null on the first tap.
				if(passwordShowImage.getTag().equals("0")){
					passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					// After the input type changes, this puts the cursor back at the end of the
					// text.
					passwordEditText.setSelection(passwordEditText.getText().length());
					passwordShowImage.setImageResource(R.drawable.eye_open);
					passwordShowImage.setTag("1");
				}else{
					passwordEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordEditText.setSelection(passwordEditText.getText().length());
					passwordShowImage.setImageResource(R.drawable.eye_close);
					passwordShowImage.setTag("0");
				}
				break;
			case R.id.activity_singe_text_singe://登录
				loginByPassword();
				break;
			case R.id.activity_singe_text_weibo:// 微博
				startWeiboAuth();
				break;
			case R.id.activity_singe_text_wx:// 微信
				startWxAuth();
				break;
			case R.id.activity_singe_text_qq:// 登录qq
				loginWithTencent();
				break;
			case R.id.activity_singe_text_forgetpassword://忘记密码
				new AudioPopupManager(LoginActivity.this).showPssword(forgetPasswordTextView);
				break;
			case R.id.activity_singe_text_signe://注册
				startIntent(SingeActivity.class);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The loading dialog is built before initViews, because the login methods show it.
		loadingDialog = new DialogManager().setLoadingDiaLog(this);
		initViews();
		setupBackAction();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResponse(String response) {
		try {
			// The redirect flag on ApiErrorListener is cleared on every response, whether or not
			// the login succeeded.
			ApiErrorListener.loginRedirecting=false;
			// The raw current_user object is kept as a JSON string so it can be cached word for
			// word below.
			JSONObject obj = new JSONObject(response).optJSONObject("current_user");
			SigneAppbean singeBean = JSON.parseObject(response, SigneAppbean.class);
			// Caching only happens when the id is positive; a response with id 0 stores nothing,
			// yet the book and listen loads below still run.
			if(singeBean.current_user.id>0)
			{
				SharedPrefs.setCache("user_cache", obj.toString());//保存用户登录key
				UserDataLoader.userInfo=singeBean.current_user;
				SharedPrefs.setCache(AppConstants.userIdKey,singeBean.current_user.id);
				SharedPrefs.setCache(AppConstants.accessTokenKey,singeBean.session.access_token);
				SharedPrefs.setCache(AppConstants.expiresInKey,singeBean.session.expires_in);
				// The full profile is fetched by the new id; success goes to LoginSuccessListener.
				new UserApi(this).GetUserInfo(singeBean.current_user.id, new LoginSuccessListener(this), new ApiErrorListener(this));
			}
			// 获取在线书籍
			new UserDataLoader(this).GetUserBook(this);
			// This line and the one above run whenever parsing succeeds, outside the id check.
			new UserDataLoader(this).GetUserListen(this);
		} catch (JSONException e) {
			// A JSON failure is only printed, and nothing is cached.
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登录界面"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
		// A cached user id skips this screen; passing "force" as true keeps it open, for example
		// when login is needed again.
		if(!getIntent().getBooleanExtra("force",false)&&!SharedPrefs.isEmpty(AppConstants.userIdKey)){
			startIntent(HomeFragmentActivity.class);
		}
	}

}
