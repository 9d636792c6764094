/*
 * Routes taps in the share popup. Cancel closes the share screen, and the Weibo entry registers
 * with Weibo. The WeChat entry calls prepareShare(false), and the pyq entry calls
 * prepareShare(true).
 */
package com.calnorio.calnorio.activity;

import android.view.View;

import com.calnorio.calnorio.R;

class ShareActionClickListener implements View.OnClickListener {
	final ShareAction action;

	ShareActionClickListener(ShareAction argAction) {
		this.action = argAction;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.popu_setting_poto_canle_text) {
			action.finish();
		} else if (v.getId() == R.id.popu_share_weibo_text) {
			action.registerWeiboApp();
		} else if (v.getId() == R.id.popu_share_wechat_text) {
			action.prepareShare(false);
		} else if (v.getId() == R.id.popu_share_pyq_text) {
			action.prepareShare(true);
		}
	}
}
