/*
 * Opens a buy dialog from a Buy reply, priced at the first entry's my_price and using
 * BuyDialogOkCallback as its success hook.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Buy;
import com.calnorio.calnorio.view.DialogManager;

import java.math.BigDecimal;

class BuyDialogResponse implements Response.Listener<String>
	{
	
	final NewBookDetailActivity activity;
	
	BuyDialogResponse(NewBookDetailActivity newbookdetailactivity)
        {
            activity = newbookdetailactivity;
        }

	
	@Override
	public void onResponse(String s)
	    {
	        Buy buy = JSON.parseObject(s, Buy.class);
	        // buy.prices must hold at least one entry, or get(0) throws.
	        double average_price = buy.prices.get(0).my_price;
	        double amount = average_price;
	        // The new DialogManager is also stored on the activity, where BuyResultResponse later
	        // dismisses it.
	        DialogManager dialogManager = activity.dialogManager = new DialogManager();
	        BigDecimal b = new BigDecimal(amount);
	        // Rounds half-up to two places, e.g. 3.14159 becomes 3.14.
	        amount = b.setScale(2, b.ROUND_HALF_UP).doubleValue();
	        dialogManager.buyMyDialog(activity, activity.bookInfo.name, amount, "" + activity.bookId, "请购买该书，享受完整的内容！", new BuyDialogOkCallback(this));
	    }
	}
