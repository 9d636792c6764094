/*
 * Handles the reply to a VIP purchase: loadingDialog14 is dismissed whatever the status, and only
 * status "ok" shows the success toast and closes the activity; any other status leaves the screen
 * open.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.SucessApbbean;
import com.calnorio.calnorio.bean.Vipprices;

class VipPurchaseSuccess implements Response.Listener<String>
	{

	final NewVipActivity activity;
	
	VipPurchaseSuccess(NewVipActivity newvipactivity)
            {
                activity = newvipactivity;
            }

	
	@Override
	public void onResponse(String response)
	    {
	        SucessApbbean b = JSON.parseObject(response, SucessApbbean.class);
	        activity.loadingDialog14.dismiss();
	        // status must be non-null, since equals is called on it.
	        if (b.status.equals("ok"))
	        {
	            Vipprices price = (Vipprices)activity.priceAdapter.getList().get(NewVipActivity.selectedPriceIndex);
	            activity.showToast("购买成功，感谢您的支持。");
	            activity.finish();
	        }
	    }
	}
