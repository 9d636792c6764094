/*
 * Lets the signed-in user see which weibo, weixin and qq accounts are linked, and link or unlink
 * weixin and qq. Each click checks UserDataLoader.userInfo.auth_data: an absent entry starts
 * authorization, and a present one asks whether to unbind. Weixin authorization registers
 * loginReceiver for the "wx" action and opens WXEntryActivity. Qq authorization runs Tencent login
 * with QqLoginListener2. The package-visible loginWithWeixin and loginWithQq send the resulting
 * credentials through UserApi with this activity as listener, and onResponse saves the returned
 * user and session, then calls refreshBindStatus. loginWithQq needs openId, accessToken and
 * expiresIn to be set first.
 */
package com.calnorio.calnorio.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.OtherBundle;
import com.calnorio.calnorio.bean.SigneAppbean;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 第三方账号绑定界面
 */
public class BindActivity extends BaseActivity implements View.OnClickListener, Response.Listener<String> {

    /**
     * Each *_right_ly layout is visible while its account is unbound and hidden once bound;
     * refreshBindStatus sets it.
     */
    private LinearLayout weiboLayout;

    private LinearLayout weixinLayout;

    private LinearLayout qqLayout;

    /**
     * Each name view holds the bound account's nickname, or empty text when unbound.
     */
    private TextView weiboName;

    private TextView weixinName;

    private TextView qqName;

    @Override
    public void onClick(View v) {
        // The weibo row also sends its clicks here but falls to default, so only the weixin and qq
        // rows act.
        switch (v.getId()) {
            case R.id.weixin_ly:
                onWeixinClick();
                break;

            case R.id.qq_ly:
                onQqClick();
                break;

            default:
                break;
        }
    }

    /**
     * The type is passed to UnbindDialogListener: callers use 1 for weixin and 2 for qq. A null
     * negative listener means "取消" only closes the dialog.
     */
    private void showUnbindDialog(final int type, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("解绑", new UnbindDialogListener(this, type));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    private void initViews() {
        weiboLayout = findView(R.id.weibo_right_ly, LinearLayout.class);
        weixinLayout = findView(R.id.weixin_right_ly, LinearLayout.class);
        qqLayout = findView(R.id.qq_right_ly, LinearLayout.class);

        weiboName = findView(R.id.weibo_name, TextView.class);
        weixinName = findView(R.id.weixin_name, TextView.class);
        qqName = findView(R.id.qq_name, TextView.class);

        findViewById(R.id.weibo_ly).setOnClickListener(this);
        findViewById(R.id.weixin_ly).setOnClickListener(this);
        findViewById(R.id.qq_ly).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar("第三方账号绑定");
        setContentView(R.layout.activity_bind);
        initViews();

        // refreshBindStatus reads UserDataLoader.userInfo.auth_data with no null check, so the
        // user must be loaded before this screen opens.
        refreshBindStatus();
    }

    /**
     * Takes a weixin authorization code; wxLogin receives only the code, and its reply comes to
     * onResponse.
     */
    final void loginWithWeixin(String code) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("code", code);

        UserApi.getInstance(this).wxLogin(code, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("第三方绑定界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResponse(String response) {
        // 第三方登录响应，重新设置登录状态为已登录状态
        SigneAppbean sua = JSON.parseObject(response, SigneAppbean.class);
        // Only a positive user id counts as success. The new user replaces the in-memory copy, and
        // its id, access token and expiry are cached before the rows are redrawn, so a just-linked
        // account shows its nickname. An id of 0 leaves everything unchanged.
        if (sua.current_user.id > 0) {
            UserDataLoader.userInfo = sua.current_user;
            SharedPrefs.setCache(AppConstants.userIdKey, sua.current_user.id);
            SharedPrefs.setCache(AppConstants.accessTokenKey, sua.session.access_token);
            SharedPrefs.setCache(AppConstants.expiresInKey, sua.session.expires_in);
            refreshBindStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("第三方绑定界面");
        MobclickAgent.onResume(this);
    }

    /**
     * Sets each row from its auth_data entry: a present bundle shows its nickname and hides the
     * right layout, and a null one clears the name and shows the layout. For example, weixin bound
     * as nickname "x" and qq unbound gives weixinName "x" with weixinLayout GONE, and qqName ""
     * with qqLayout VISIBLE.
     */
    private void refreshBindStatus() {
        OtherBundle weibo = UserDataLoader.userInfo.auth_data.weibo;
        OtherBundle weixin = UserDataLoader.userInfo.auth_data.weixin;
        OtherBundle qq = UserDataLoader.userInfo.auth_data.qq;

        if (weibo != null) {
            weiboName.setText(weibo.nickname);
            weiboLayout.setVisibility(View.GONE);
        } else {
            weiboName.setText("");
            weiboLayout.setVisibility(View.VISIBLE);
        }

        if (weixin != null) {
            weixinName.setText(weixin.nickname);
            weixinLayout.setVisibility(View.GONE);
        } else {
            weixinName.setText("");
            weixinLayout.setVisibility(View.VISIBLE);
        }

        if (qq != null) {
            qqName.setText(qq.nickname);
            qqLayout.setVisibility(View.GONE);
        } else {
            qqName.setText("");
            qqLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides by whether auth_data.weixin is null; onQqClick follows the same rule for qq, using
     * type 2.
     */
    private void onWeixinClick() {
        if (UserDataLoader.userInfo.auth_data.weixin == null) {
            startWeixinAuth();
        } else {
            showUnbindDialog(1, "是否解绑微信");
        }
    }

    private void onQqClick() {
        if (UserDataLoader.userInfo.auth_data.qq == null) {
            startQqAuth();
        } else {
            showUnbindDialog(2, "是否解绑QQ");
        }
    }

    /** 微信登陆事件的广播接收器 */
    private BroadcastReceiver loginReceiver = new WxResultReceiver2(this);

    private void startWeixinAuth() {
        // 添加事件接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("wx");
        // The receiver is registered before WXEntryActivity starts, so a "wx" broadcast sent
        // during authorization is caught; each call registers it again.
        registerReceiver(loginReceiver, filter);

        Intent intent = new Intent(this, WXEntryActivity.class);
        intent.putExtra("action", "action_auth");
        startActivity(intent);
    }

    /**
     * Created on the first qq click and reused for later ones.
     */
    private Tencent tencentApi;

    private void startQqAuth() {
        if (tencentApi == null) {
            tencentApi = Tencent
                            .createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        }

        // A new listener is built for each login attempt and given this activity.
        QqLoginListener2 loginListener = new QqLoginListener2(this);

        tencentApi
                        .login(this,
                                        "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
                                        loginListener);
    }

    /**
     * The qq credentials are package-visible and start as null; loginWithQq sends whatever values
     * they hold, so they must be set before it runs.
     */
    String accessToken = null;

    String expiresIn = null;

    String openId = null;

    /**
     * Sends the three qq values under the keys openid, access_token and expires_in; the reply,
     * like the weixin one, comes to onResponse.
     */
    final void loginWithQq() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("openid", openId);
        map.put("access_token", accessToken);
        map.put("expires_in", expiresIn);
        UserApi.getInstance(this).qqLogin(map, this);
    }
}
