/*
 * Back-icon handler installed by initActionBarWithText that finishes the owning activity.
 */
package com.calnorio.calnorio;

import android.view.View;

class RightTextBackListener implements View.OnClickListener
{
	final BaseActivity2 activity;

	RightTextBackListener(BaseActivity2 baseActivity2)
	{
		this.activity = baseActivity2;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
