/*
 * Same flow as BuyDialogResponse but hooking BuyDialogOkCallbackTwo; the dialog shows the book
 * name, the rounded price and the book id as a string.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Buy;
import com.calnorio.calnorio.view.DialogManager;

import java.math.BigDecimal;

class BuyDialogResponseTwo implements Response.Listener<String>
	{
	
	final NewBookDetailActivity activity;
	
	BuyDialogResponseTwo(NewBookDetailActivity newbookdetailactivity)
        {
            activity = newbookdetailactivity;
        }

	
	@Override
	public void onResponse(String s)
	    {
	        Buy buy = JSON.parseObject(s, Buy.class);
	        // Only the first entry of buy.prices is used, and the list must not be empty.
	        double average_price = buy.prices.get(0).my_price;
	        double amount = average_price;
	        DialogManager dialogManager = activity.dialogManager = new DialogManager();
	        BigDecimal b = new BigDecimal(amount);
	        // Rounds half-up to two decimals, e.g. 0.999 becomes 1.0.
	        amount = b.setScale(2, b.ROUND_HALF_UP).doubleValue();
	        dialogManager.buyMyDialog(activity, activity.bookInfo.name, amount, "" + activity.bookId, "请购买该书，享受完整的内容！", new BuyDialogOkCallbackTwo(this));
	    }
	}
