/*
 * Back-icon handler installed by initActionBarWithView; it only finishes the owning BaseActivity2.
 */
package com.calnorio.calnorio;

import android.view.View;

class TitleBackWithViewListener implements View.OnClickListener
{
	final BaseActivity2 activity;

	TitleBackWithViewListener(BaseActivity2 baseActivity2)
	{
		this.activity = baseActivity2;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
