/*
 * Applies a purchase reply: on status "ok" it switches the screen to the bought state, reloads the
 * book, deducts the amount given at construction from the cached balance, toasts and dismisses the
 * buy dialog; other statuses do nothing.
 */
package com.calnorio.calnorio.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.SucessApbbean;
import com.calnorio.calnorio.bean.UserInfoAppbean;

import java.math.BigDecimal;

class BuyResultResponse implements Response.Listener<String>
	{
	
	final NewBookDetailActivity activity;
	
	BuyResultResponse(NewBookDetailActivity newbookdetailactivity,float f)
        {
            activity = newbookdetailactivity;
            amount=f;
        }

	final float amount;
	
	@Override
	public void onResponse(String s)
	    {
	        SucessApbbean be2 = JSON
	                .parseObject(s, com.calnorio.calnorio.bean.SucessApbbean.class);
	        if (be2.status.equals("ok"))
	        {
	            activity.isBuyTextView.setVisibility(View.VISIBLE);
	            activity.layout4.setVisibility(View.GONE);
	            activity.reloadBook();
	            UserInfoAppbean userInfoAppbean = UserDataLoader.userInfo;
	            userInfoAppbean.balance = userInfoAppbean.balance - amount;
	            BigDecimal b = new BigDecimal(UserDataLoader.userInfo.balance.floatValue());
	            // The float left by the subtraction is re-rounded half-up to two places, e.g. a
	            // balance of 10.0 less 3.3 leaves 6.7, kept at two decimals.
	            UserDataLoader.userInfo.balance = b.setScale(2, b.ROUND_HALF_UP).floatValue();
	            Toast.makeText(activity.activity, "购买成功!", Toast.LENGTH_SHORT).show();
	            // dialogManager must already be set, as the BuyDialogResponse classes do, before
	            // an ok reply arrives.
	            activity.dialogManager.dismiss();

	        }
	    }
	}
