/*
 * Handles the payment result for the VIP screen: success ignores orderId and goes on to
 * buyWithBalance, while an error closes loadingDialog14 and shows bean.error as a short toast.
 */
package com.calnorio.calnorio.activity;

import android.widget.Toast;

import com.calnorio.calnorio.bean.ErrorAppbean;
import com.calnorio.calnorio.util.AlipayCallback;

class VipApiResultListener implements AlipayCallback{

	final NewVipActivity activity;
	
	VipApiResultListener(NewVipActivity newvipactivity)
            {
                activity = newvipactivity;
            }

	
	@Override
	public void apliySucess(String orderId)
	    {
	        activity.buyWithBalance();
	    }
	
	@Override
	public void apliyError(ErrorAppbean bean)
	    {
	        activity.loadingDialog14.dismiss();
	        Toast.makeText(activity, bean.error,  Toast.LENGTH_SHORT).show();
	    }
	}
