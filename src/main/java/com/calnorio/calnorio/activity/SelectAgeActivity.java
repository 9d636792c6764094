/*
 * Lets the user pick a birth date and shows the age it gives. The "birth" extra, in yyyy-MM-dd
 * form, sets the starting date for the picker and the age label; if it is absent or empty, today
 * is used. The action bar's right text gets a SelectAgeClickListener. A server reply that reaches
 * onResponse is parsed into UserDataLoader.userInfo, RESULT_OK is returned and the screen closes.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.UserInfoAppbean;
import com.calnorio.calnorio.view.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectAgeActivity extends BaseActivity implements
		Response.Listener<String> {

	private DatePicker datePicker;
	TextView ageText;

	private String birthString = null;
	Date birthDate;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Adds a suffix to the age number; an age of "25" shows as "25岁".
	 */
	String ageFormat = "%s岁";

	private View titleBar;

	private void initViews() {
		birthString = getIntent().getStringExtra("birth");
		ageText = (TextView) findViewById(R.id.tvAge);
		datePicker = (DatePicker) findViewById(R.id.dpBirth);
		
		// titleBar must already be set, which is why onCreate creates the action bar before
		// calling initViews.
		titleBar.findViewById(R.id.right_text).setOnClickListener(new SelectAgeClickListener(this));
		showBirthDate();
	}

	private void showBirthDate() {
		// This local variable hides the birthDate field; the field is not set here.
		Date birthDate = null;
		if (birthString == null || "".equals(birthString)) {
			birthDate = new Date();
		} else {
			try {
				birthDate = dateFormat.parse(birthString);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		// An exception from getAge is printed and the age label keeps its layout text.
		try {
			String age = this.getAge(birthDate);
			ageText.setText(String.format(ageFormat, age));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(birthDate);
		// Limits the picker to dates up to now.
		datePicker.setMaxDate(new Date().getTime());
		// Calendar.MONTH is zero-based, which is the form DatePicker.init takes, so it is passed
		// on unchanged.
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH),
				new SelectAgeDateListener(this));

	}

	/**
	 * Returns the number of whole years from birthDay to now, as a string. It takes the year
	 * difference and subtracts one if this year's birthday has not yet come.
	 */
	public String getAge(Date birthDay) {

		Calendar cal = Calendar.getInstance();

		if (cal.before(birthDay)) {
			throw new IllegalArgumentException(
					"The birthDay is before Now.It's unbelievable!");
		}

		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

		cal.setTime(birthDay);
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

		int age = yearNow - yearBirth;

		// Example: born in month 5 on day 20, today is month 5 day 10, year difference 30. The
		// months are equal and 10 < 20, so the age is 29. In month 6 no decrement applies and the
		// age stays 30.
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				// monthNow==monthBirth
				if (dayOfMonthNow < dayOfMonthBirth) {
					age--;
				}
			} else {
				// monthNow<monthBirth
				age--;
			}
		}

		return age + "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_age);
		loadingDialog = new DialogManager().setLoadingDiaLog(this);
		titleBar = this.setupActionBarWithRight("设置生日", "保存");
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设置生日界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResponse(String response) {
		System.out.println(response);

		loadingDialog.dismiss();
		// Replaces the shared user info with the parsed reply so other screens read the updated
		// birthday.
		UserDataLoader.userInfo = JSON.parseObject(response,
				UserInfoAppbean.class);
		Toast.makeText(this, "修改成功!", Toast.LENGTH_SHORT).show();
		// RESULT_OK tells the calling activity that the change was saved.
		setResult(RESULT_OK);
		finish();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设置生日界面");
		MobclickAgent.onResume(this);
	}

}
