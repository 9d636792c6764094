/*
 * Shows the signed-in user's profile and lets the user change it. On create it asks UserDataLoader
 * for VIP data, binds every row and requests the profile from the server. Replies are written into
 * the static UserDataLoader.userInfo and redrawn by refreshUserInfoView. Text fields are edited in
 * other screens opened with request code 1443, and an OK result from them only triggers a redraw.
 * Gender changes and avatar uploads reply to onResponse here, which uses requestState to tell the
 * two apart. Every onResume redraws from the cached profile, and each onRestart fetches it again.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.bean.UserInfoAppbean;
import com.calnorio.calnorio.image.ApiErrorListener;
import com.calnorio.calnorio.params.UserParams;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.FileUtils;
import com.calnorio.calnorio.util.ImageUtils;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.image.ImageLoader2;
import com.calnorio.calnorio.view.AudioPopupManager;
import com.calnorio.calnorio.view.DialogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyinfoActivity extends BaseActivity implements
		View.OnClickListener, Response.Listener<String> {

	private LinearLayout photoLayout; // 头像
	private LinearLayout nickLayout; // 昵称
	private LinearLayout userLayout; // 等级
	private LinearLayout myPriceLayout; // 余额
	private LinearLayout passwordLayout; // 修改密码
	private LinearLayout addressLayout; // 地址
	private LinearLayout signatureLayout; // 签名
	private LinearLayout sexLayout; // 性别
	private LinearLayout birthdayLayout; // 生日
	private LinearLayout workLayout; // 职业
	private LinearLayout emailLayout; // 邮箱
	private LinearLayout phoneLayout; // 手机号
	private LinearLayout disanLayout; // 第三方
	private LinearLayout vipLayout; // vip
	private LinearLayout timeLimitLayout; // vip到期时间

	private ImageView photoImage;
	private ImageView vipLevelImage;
	private TextView nickText;
	private TextView userVipText;
	private TextView userText;
	private TextView myPriceText;
	private TextView signatureText;
	private TextView sexText;
	private TextView birthdayText;
	private TextView workText;
	private TextView addressText;
	private TextView emailText;
	private TextView emailBindText;
	private TextView phoneNumberText;
	private TextView phoneText;
	private TextView timeLimitText;// vip到期时间

	/**
	 * Used both to parse plan_expire_in and to format it again, so only the leading yyyy-MM-dd
	 * part of the value is shown.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Tags which request the next onResponse belongs to, because this activity is the listener for
	 * both the gender update and the avatar upload.
	 */
	private final int REQUEST_USERINFO = 0;
	private final int REQUEST_AVATAR = 1;
	
	/**
	 * -1 matches no case in onResponse, so a reply arriving before any tagged request is ignored.
	 */
	private int requestState = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		setupActionBar("个人信息");
		new UserDataLoader(this).GetUserVip();
		initViews();
		// Runs after initViews so the views exist when the reply redraws them.
		loadUserInfo();
	}

	private void initViews() {
		photoLayout = findView(R.id.myinfo_poto_layout, LinearLayout.class);
		nickLayout = findView(R.id.myinfo_nick_layout, LinearLayout.class);
		userLayout = findView(R.id.myinfo_user_layout, LinearLayout.class);
		myPriceLayout = findView(R.id.myinfo_myprice_layout, LinearLayout.class);
		passwordLayout = findView(R.id.myinfo_password_layout,
				LinearLayout.class);
		addressLayout = findView(R.id.myinfo_adress_layout, LinearLayout.class);
		signatureLayout = findView(R.id.myinfo_qianming_layout,
				LinearLayout.class);
		sexLayout = findView(R.id.myinfo_sex_layout, LinearLayout.class);
		birthdayLayout = findView(R.id.myinfo_birthday_layout,
				LinearLayout.class);
		workLayout = findView(R.id.myinfo_work_layout, LinearLayout.class);
		emailLayout = findView(R.id.myinfo_email_layout, LinearLayout.class);
		phoneLayout = findView(R.id.myinfo_phone_layout, LinearLayout.class);
		vipLayout = findView(R.id.myinfo_vip_layout, LinearLayout.class);
		disanLayout = findView(R.id.myinfo_disan_layout, LinearLayout.class);
		timeLimitLayout = (LinearLayout) findViewById(R.id.myinfo_time_limit_layout);
		timeLimitText = (TextView) findViewById(R.id.myinfo_time_limit_tv);

		photoImage = findView(R.id.myinfo_poto_image, ImageView.class);
		vipLevelImage = findView(R.id.myinfo_user_image, ImageView.class);
		nickText = findView(R.id.myinfo_nick_text, TextView.class);
		userVipText = findView(R.id.myinfo_uservip_text, TextView.class);
		userText = findView(R.id.myinfo_user_text, TextView.class);
		myPriceText = findView(R.id.myinfo_myprice_text, TextView.class);
		signatureText = findView(R.id.myinfo_qianmingname_text, TextView.class);
		sexText = findView(R.id.myinfo_sex_text, TextView.class);
		birthdayText = findView(R.id.myinfo_brithday_text, TextView.class);
		workText = findView(R.id.myinfo_work_text, TextView.class);
		addressText = findView(R.id.myinfo_address_text, TextView.class);
		emailText = findView(R.id.myinfo_email_text, TextView.class);
		emailBindText = findView(R.id.myinfo_emailbind_text, TextView.class);
		phoneNumberText = findView(R.id.myinfo_phonenumber_text, TextView.class);
		phoneText = findView(R.id.myinfo_phone_text, TextView.class);

		timeLimitLayout.setOnClickListener(this);
		vipLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		nickLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		workLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		disanLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		myPriceLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);

		findViewById(R.id.myinfo_myjilu_layout).setOnClickListener(this);
		findViewById(R.id.myinfo_logout).setOnClickListener(this);
	}

	private void logout2() {
		UserApi api = new UserApi(this);
		api.logout(new LogoutResponse(this), new ApiErrorListener(this));
	}

	/**
	 * Asks the server only when a user id is stored; otherwise the screen keeps showing whatever
	 * is cached.
	 */
	private void loadUserInfo() {
		if (!SharedPrefs.isEmpty(AppConstants.userIdKey)) {
			UserApi api = new UserApi(this);
			api.GetUserInfo(SharedPrefs.getInt(AppConstants.userIdKey),
					new UserInfoResponse(this), new ApiErrorListener(this));
		}
	}

	/**
	 * Redraws every row from the static UserDataLoader.userInfo and does nothing while it is null.
	 * It may write back into that object: it adds a placeholder avatar and rounds the balance.
	 */
	final void refreshUserInfoView() {
		if (UserDataLoader.userInfo != null) {
			// A missing avatar gets an empty URL, so the image loader still gets a non-null string
			// and can show the default head drawable.
			if (UserDataLoader.userInfo.avatar == null) {
				UserDataLoader.userInfo.avatar = new Cover();
				UserDataLoader.userInfo.avatar.large = "";
			}
			ImageLoader2.getCircleAvatarImage(photoImage, R.drawable.user_default_head, 
					UserDataLoader.userInfo.avatar.large);

			nickText.setText(UserDataLoader.userInfo.name.equals("") ? "用户"
					: UserDataLoader.userInfo.name + "");

			userText.setText("我是" + UserDataLoader.userInfo.member_service.name);

			// The free plan has no expiry date to show. On any other plan a value that fails to
			// parse is logged, and the expiry text is left as it was.
			if("free".equals(UserDataLoader.userInfo.member_service.key)){
				timeLimitLayout.setVisibility(View.GONE);
			} else {
				timeLimitLayout.setVisibility(View.VISIBLE);
				
				Calendar calendar = Calendar.getInstance();
				try {
					calendar.setTime(sDateFormat.parse(UserDataLoader.userInfo.plan_expire_in));
					Date date = calendar.getTime();
					String enddate = sDateFormat.format(date);
					timeLimitText.setText(enddate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			// Rounds the balance half-up to two decimals and stores it back, e.g. 3.456 becomes
			// 3.46 before "谷粒" is appended.
			BigDecimal bd = new BigDecimal(UserDataLoader.userInfo.balance);
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			UserDataLoader.userInfo.balance = bd.floatValue();
			myPriceText.setText(UserDataLoader.userInfo.balance + "谷粒");

			signatureText.setText(UserDataLoader.userInfo.signature);

			// Only "f" shows as female and any other code shows as male. The raw code is kept as
			// the tag so changeGender can flip it.
			sexText.setText(UserDataLoader.userInfo.gender.equals("f") ? "女"
					: "男");
			sexText.setTag(UserDataLoader.userInfo.gender);
			
			birthdayText.setText(UserDataLoader.userInfo.dob);

			workText.setText(UserDataLoader.userInfo.work_type);

			addressText.setText(UserDataLoader.userInfo.city.equals("") ? "北京"
					: UserDataLoader.userInfo.city);

			// The plan key picks the badge and the upgrade prompt. "free" keeps the layout's
			// default badge, and an unknown key gets the top badge with the prompt text left
			// unchanged.
			if (UserDataLoader.userInfo.member_service.key.equals("free")) {
				userVipText.setText("升级为会员");
			} else if (UserDataLoader.userInfo.member_service.key.equals("basic")) {
				vipLevelImage.setImageResource(R.drawable.ui_myinfo_level2);
				userVipText.setText("升级为高级会员");
			} else if (UserDataLoader.userInfo.member_service.key.equals("pro")) {
				vipLevelImage.setImageResource(R.drawable.ui_myinfo_level3);
				userVipText.setText("升级为VIP会员");
			} else {
				vipLevelImage.setImageResource(R.drawable.ui_myinfo_level4);
			}

			if (UserDataLoader.userInfo.email != null && UserDataLoader.userInfo.email.length() > 0) {
				emailText.setText("已绑定");
				emailBindText.setText(UserDataLoader.userInfo.email);
			} else {
				emailBindText.setText("未绑定");
			}

			// The phone row is always marked bound and shows whatever mobile value is cached.
			phoneText.setText("已绑定");
			phoneNumberText.setText(UserDataLoader.userInfo.mobile);
		}

	}

	/**
	 * Sends the opposite of the current gender tag: "f" becomes "m", and anything else becomes
	 * "f". REQUEST_USERINFO is set so that the reply is parsed as a full UserInfoAppbean.
	 */
	private void changeGender(){
		loadingDialog = new DialogManager().setLoadingDiaLog(this);
		loadingDialog.show();
		requestState = REQUEST_USERINFO;
		UserApi api = new UserApi(this);
		UserParams params = UserParams.getInstance();
		api.SetUserConfing(this, params.UserUpdateInfo("gender", sexText.getTag().equals("f") ? "m" : "f"));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results from any screen are ignored.
		if(resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		// Returning from the name, signature, job, birthday or address screens only redraws from
		// the cached profile.
		case 1443:
			refreshUserInfoView();
			break;

		// 从相册选取
		case 1319:
			// The picked image goes straight to cropping, and the crop result comes back under
			// 1002.
			ImageUtils.startPhotoZoom(this, data.getData(),
					1002);
			break;

		// 拍照
		case 1318:
			// The camera photo is rotated in place by the degree read from the file, if that
			// degree is nonzero, before cropping, so the crop sees it upright.
			String path = FileUtils.getTempImgPath1(this).getAbsolutePath();
			int degree = ImageUtils.readPictureDegree(path);
			if (degree != 0) {
				ImageUtils.rotation(path, degree);
			}
			ImageUtils.startPhotoZoom(this, Uri.fromFile(new File(path)),
					1002);
			break;
		// 裁剪结果
		case 1002:
			// The crop returns its bitmap in the "data" extra; without that extra nothing is saved
			// or uploaded.
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				String fileName = FileUtils.getTempImgPath2(this)
						.getAbsolutePath();
				File file = new File(fileName);
				try {
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					// Saves the crop as an 80-quality JPEG in the second temp path, which is the
					// file uploadAvatar then reads.
					photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					fos.flush();
					fos.close();

					if (!photo.isRecycled()) {
						photo.recycle();
						System.gc();
					}
					// Set before the upload so the reply is parsed as a Cover.
					requestState = REQUEST_AVATAR;
					new UserApi(this).uploadAvatar(this, fileName);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// One bundle serves every case. The editor screens get a title, the current value, and
		// under "pasmers" the profile field to update.
		Bundle extras = new Bundle();
		switch (v.getId()) {
		case R.id.myinfo_poto_layout:
			new AudioPopupManager(this).showSettingPotoPopu(photoLayout);
			break;
		case R.id.myinfo_nick_layout:
			extras.putString("title", "设置昵称");
			extras.putString("name", nickText.getText().toString());
			extras.putString("pasmers", "name");
			startIntentForResult(EditTextActivity.class, extras, 1443);
			break;
		// Tapping either the level row or the expiry row opens the same membership screen.
		case R.id.myinfo_user_layout:
		case R.id.myinfo_time_limit_layout:
			startIntent(NewVipActivity.class);
			break;
		case R.id.myinfo_vip_layout:
			startIntent(VipInfoActivity.class);

			break;
		case R.id.myinfo_myprice_layout:
			startIntent(ChongzhiActivity.class);
			break;
		case R.id.myinfo_myjilu_layout:
			startIntent(ExpenseActivity.class);
			break;
		case R.id.myinfo_qianming_layout:
			extras.putString("title", "设置签名");
			extras.putString("name", signatureText.getText().toString());
			extras.putString("pasmers", "signature");
			startIntentForResult(EditTextActivity.class, extras, 1443);
			break;
		case R.id.myinfo_sex_layout:
			changeGender();
			break;
		case R.id.myinfo_birthday_layout:
			extras.putString("birth", birthdayText.getText().toString());
			startIntentForResult(SelectAgeActivity.class, extras, 1443);

			break;
		case R.id.myinfo_work_layout:
			extras.putString("title", "设置职业");
			extras.putString("name", workText.getText().toString());
			extras.putString("pasmers", "work_type");
			startIntentForResult(EditTextActivity.class, extras, 1443);
			break;
		case R.id.myinfo_adress_layout:
			startIntentForResult(MySetAdressActivity.class, extras, 1443);
			break;
		case R.id.myinfo_password_layout:
			startIntent(ChangePassword.class);
			break;
		case R.id.myinfo_disan_layout:
			startIntent(BindActivity.class);
			break;
		case R.id.myinfo_logout:
			logout2();
			break;
		}

	}

	@Override
	public void onResponse(String response) {
		// The loading dialog is dismissed before the null check, so it closes even on an empty
		// reply.
		loadingDialog.dismiss();
		if(response == null)
			return;
		
		switch(requestState){
		case REQUEST_USERINFO:
			UserInfoAppbean userInfo = JSON.parseObject(response, UserInfoAppbean.class);
			if(userInfo != null){
				UserDataLoader.userInfo = userInfo;
				refreshUserInfoView();
			}
			break;
		case REQUEST_AVATAR:
			// The upload reply holds only the new avatar, which replaces the cached one before the
			// redraw.
			Cover avatar = JSON.parseObject(response, Cover.class);
			if(avatar != null){
				UserDataLoader.userInfo.avatar = avatar;
				refreshUserInfoView();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("个人信息界面"); 
		com.umeng.analytics.MobclickAgent.onResume(this);
		// Redraws from the cache so changes made by other screens show without a network call.
		refreshUserInfoView();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("个人信息界面");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs only when the activity comes back from being stopped, so the first fetch
		// stays in onCreate and this one refreshes the profile after other screens.
		loadUserInfo();
	}
}
