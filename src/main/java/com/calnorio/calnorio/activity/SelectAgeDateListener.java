/*
 * When the date picker changes, parses the picked date into birthDate and shows the computed age.
 * A parse failure is only printed, so birthDate keeps its old value.
 */
package com.calnorio.calnorio.activity;

import android.widget.DatePicker;

import java.text.ParseException;

class SelectAgeDateListener implements DatePicker.OnDateChangedListener {
	final SelectAgeActivity activity;

	SelectAgeDateListener(SelectAgeActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months start at 0, hence the +1: year 2010, month 0, day 5 builds "2010-1-5".
		String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

		try {
			this.activity.birthDate = this.activity.dateFormat.parse(date);
			String daysString = this.activity.getAge(this.activity.birthDate);
			this.activity.ageText.setText(String.format(this.activity.ageFormat, daysString));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
