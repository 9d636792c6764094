/*
 * Handles the password-reset response: the loading dialog closes first, then a status of "ok"
 * shows a confirmation toast and finishes the activity, while any other status shows a retry
 * toast.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.bean.SucessApbbean;

/**
 * 找回密码结果
 * **/
class ForgetPasswordResultListener implements Listener<String> {
	final ForgetPasswordActivity activity;

	ForgetPasswordResultListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.loadingDialog.dismiss();
		SucessApbbean status = JSON.parseObject(response, SucessApbbean.class);
		if (status.status.equals("ok")) {
			activity.showToast("密码已重置");
			activity.finish();
		} else {
			activity.showToast("密码重置失败，请稍后重试。");
		}
	}
}
