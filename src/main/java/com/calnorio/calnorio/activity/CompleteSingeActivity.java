/*
 * Profile completion screen where the user picks a gender, enters a nickname and can set an
 * avatar. Camera shots (1318) and gallery picks (1319) both go through a crop request (1002); the
 * cropped bitmap is written to a temp JPEG and uploaded. The confirm button posts gender and name.
 * A saved profile with a positive id is stored in UserDataLoader.userInfo and the prefs cache,
 * starts the book and listen loads, and opens HomeFragmentActivity before this screen finishes.
 */
package com.calnorio.calnorio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.bean.UserInfoAppbean;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.FileUtils;
import com.calnorio.calnorio.util.ImageUtils;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.UserData.UserSex;
import com.calnorio.calnorio.util.image.ImageLoader2;
import com.calnorio.calnorio.view.AudioPopupManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Sets nickname, gender and avatar. A single onResponse serves two requests, so requestType tells
 * them apart: 0 is the profile save, 1 is the avatar upload. Each request's TypedResponse sets it
 * as its reply arrives, so both can be under way at once.
 */
public class CompleteSingeActivity extends BaseActivity implements
		View.OnClickListener, Response.Listener<String> {
	private TextView boyText;
	private ImageView avatarImage;

	private TextView girlText;
	private EditText nickEdit;
	private UserSex sex = UserSex.boy;
	private TextView yesText;
	/**
	 * -1 before any reply; onResponse has no case for it and does nothing.
	 */
	private int requestType = -1;

	/** Hands a reply to onResponse as the type of the request it answers. */
	class TypedResponse implements Response.Listener<String> {
		final int type;

		TypedResponse(int type) {
			this.type = type;
		}

		@Override
		public void onResponse(String response) {
			requestType = type;
			CompleteSingeActivity.this.onResponse(response);
		}
	}

	/**
	 * Gender comes from UserSex.getValue() for the current selection; the caller passes the
	 * trimmed nickname.
	 */
	private HashMap<String, String> buildUserParams(String name) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gender", sex.getValue());
		params.put("name", name);
		return params;
	}

	private void initViews() {
		nickEdit = findView(R.id.activity_singe_nick_edit, EditText.class);
		boyText = findView(R.id.activity_singe_text_boy, TextView.class);
		girlText = findView(R.id.activity_singe_text_gril, TextView.class);
		yesText = findView(R.id.activity_singe_text_yes, TextView.class);
		avatarImage = findView(R.id.activity_singe_avat_image, ImageView.class);
		boyText.setOnClickListener(this);
		girlText.setOnClickListener(this);
		yesText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int reCode,
			final Intent data) {

		super.onActivityResult(requestCode, reCode, data);
		// Only successful results are handled; a cancelled camera, gallery or crop returns without
		// effect.
		if (reCode == RESULT_OK) {
			switch (requestCode) {

			case 1318:
				// 拍照
				String photoPath = FileUtils.getTempImgPath1(this)
						.getAbsolutePath();
				// The shot is rotated by its recorded degree before cropping, so the crop step
				// receives an upright image.
				int angle = ImageUtils.readPictureDegree(photoPath);
				if (angle != 0) {
					ImageUtils.rotation(photoPath, angle);
				}
				ImageUtils.startPhotoZoom(CompleteSingeActivity.this,
						Uri.fromFile(new File(photoPath)),
						1002);
				break;

			case 1002:
				// 剪切
					// 保存剪切后的图片并上传为头像
					Bundle extras = data.getExtras();
					// The crop returns the image as a "data" bitmap in the extras; without extras
					// nothing is saved or uploaded.
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						String path = FileUtils.getTempImgPath2(this)
								.getAbsolutePath();
						File avatarFile = new File(path);

						try {
							// createNewFile returns false when the file already exists, and
							// FileOutputStream overwrites it in either case.
							avatarFile.createNewFile();
							FileOutputStream out = new FileOutputStream(
									avatarFile);
							photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
							out.flush();
							out.close();
							// The bitmap is only needed until it has been written at JPEG quality
							// 80; the upload reads the file at path.
							if (!photo.isRecycled()) { // 回收图片占用的内存
								photo.recycle();
								System.gc();
							}
							// The response is parsed as a Cover.
							new UserApi(this).uploadAvatar(new TypedResponse(1), path);
						} catch (IOException e1) {
							e1.printStackTrace();
						}

					}
				break;

			case 1319:
				// 选择图片
					// 直接对选择的图片进行剪切
				ImageUtils
						.startPhotoZoom(CompleteSingeActivity.this,
								data.getData(), 1002);
				break;
			}
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_singe_text_boy:
			boyText.setBackgroundResource(R.drawable.ui_logine_button);
			girlText.setBackgroundResource(R.drawable.ui_logine_box);
			boyText.setTextColor(0xffffffff);
			girlText.setTextColor(R.color.black);
			sex = UserSex.boy;
			break;
		case R.id.activity_singe_text_gril:
			boyText.setBackgroundResource(R.drawable.ui_logine_box);
			girlText.setBackgroundResource(R.drawable.ui_logine_button);
			boyText.setTextColor(R.color.black);
			girlText.setTextColor(0xffffffff);
			sex = UserSex.gril;
			break;
		case R.id.activity_singe_text_yes:

			if (nickEdit.getText().length() > 0) {
				UserApi.getInstance(CompleteSingeActivity.this).SetUserConfing(
						new TypedResponse(0),
						buildUserParams(nickEdit.getText().toString().trim()));
			} else {
				Toast.makeText(CompleteSingeActivity.this, "请输入昵称",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.activity_singe_avat_image:

			new AudioPopupManager(this).showSettingPotoPopu(avatarImage);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_completesinge);
		initViews();
		setupBackAction();
	}

	@Override
	public void onResponse(String response) {
		switch (requestType) {
		case 0:
			final UserInfoAppbean userInfoAppbean = JSON.parseObject(response,
					UserInfoAppbean.class);
			// A positive id is taken as success; anything else leaves the user on this screen.
			if (userInfoAppbean.id > 0) {
				new UserDataLoader(this).GetUserBook(this);
				new UserDataLoader(this).GetUserListen(this);

				UserDataLoader.userInfo = userInfoAppbean;
				// The id is cached under AppConstants.userIdKey.
				SharedPrefs.setCache(AppConstants.userIdKey,
						userInfoAppbean.id);
				startIntent(HomeFragmentActivity.class);
				finish();
			}
			break;
		case 1:
			final Cover cover = JSON.parseObject(response, Cover.class);

			// userInfo must already be set, because the parsed Cover is stored on it. A null Cover
			// loads the placeholder with an empty URL, otherwise the large image is used.
			UserDataLoader.userInfo.avatar = cover;
			if (UserDataLoader.userInfo.avatar == null) {
				ImageLoader2.getCommonImage(avatarImage,
						R.drawable.ui_findall_photo, "");
			} else {

				ImageLoader2
						.getCommonImage(avatarImage,
								R.drawable.ui_findall_photo,
								UserDataLoader.userInfo.avatar.large);
			}
			break;
		}
	}
}
