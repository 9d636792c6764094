/*
 * Submits the chosen birth date as the "dob" user setting, formatted with the activity's
 * dateFormat, and shows the loading dialog while the request runs.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.params.UserParams;

class SelectAgeClickListener implements View.OnClickListener {
	final SelectAgeActivity activity;

	SelectAgeClickListener(SelectAgeActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens until a date has been picked.
		if (this.activity.birthDate != null) {
			this.activity.loadingDialog.show();
			new UserApi(this.activity)
					.SetUserConfing(
							this.activity,
							UserParams.getInstance().UserUpdateInfo(
									"dob",
									this.activity.dateFormat
											.format(this.activity.birthDate)));
		}
	}
}
