package com.calnorio.calnorio.activity;

import com.android.volley.Response;

/**
 * Passes the raw response, and the refresh flag fixed at construction, to payWithAlipay.
 */
class VipPurchaseResponse implements Response.Listener<String>
	{

	final NewVipActivity activity;
	final boolean refresh;
	
	VipPurchaseResponse(NewVipActivity newvipactivity,boolean b)
            {
                activity = newvipactivity;
                refresh = b;
            }

	
	@Override
	public void onResponse(String s)
	    {
	        activity.payWithAlipay(s, refresh);
	    }
	}
