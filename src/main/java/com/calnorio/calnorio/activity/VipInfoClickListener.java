/*
 * Opens VipInfoActivity through the activity's startIntent on any click; the clicked view is not
 * checked.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

class VipInfoClickListener implements View.OnClickListener{

	final NewVipActivity activity;
	
	
	
	VipInfoClickListener(NewVipActivity newvipactivity)
        {
            activity = newvipactivity;
        }

	
	@Override
	public void onClick(View v)
	    {
	        activity.startIntent(VipInfoActivity.class);
	    }
	}
