/*
 * Back-icon handler installed by initActionBar; finishing the owning activity is all it does.
 */
package com.calnorio.calnorio;

import android.view.View;

class TitleBackListener implements View.OnClickListener
{
	final BaseActivity2 activity;

	TitleBackListener(BaseActivity2 baseActivity2)
	{
		this.activity = baseActivity2;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();

	}

}
