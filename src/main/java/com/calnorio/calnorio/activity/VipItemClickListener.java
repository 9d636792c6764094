/*
 * Selects a VIP price by row index alone; parent, the clicked view and the row id are ignored.
 */
package com.calnorio.calnorio.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked row's adapter position to selectPrice.
 */
class VipItemClickListener implements AdapterView.OnItemClickListener{

	final NewVipActivity activity;
	
	VipItemClickListener(NewVipActivity newvipactivity)
            {
                activity = newvipactivity;
            }

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id)
	    {
	        activity.selectPrice(position);
	    }
	}
