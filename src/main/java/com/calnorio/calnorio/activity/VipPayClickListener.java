/*
 * Toggles the clicked payment option, balance or alipay, whose state is kept as the string "true"
 * or "false" in its image's tag, then reconciles both options against the balance for the selected
 * VIP price, exclusive when the balance covers it and combinable when it does not.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.Vipprices;

import java.math.BigDecimal;

class VipPayClickListener implements View.OnClickListener{

	final NewVipActivity activity;
	
	
	
	VipPayClickListener(NewVipActivity newvipactivity)
        {
            activity = newvipactivity;
        }

	
	@Override
	public void onClick(View v)
	    {
	        // The price comes from the static selectedPriceIndex, which must be a valid index into
	        // priceAdapter's list.
	        Vipprices price = (Vipprices)activity.priceAdapter.getList().get(NewVipActivity.selectedPriceIndex);
	        float balance_difference = UserDataLoader.userInfo.balance - price.price;
	        // The shortfall or surplus as a positive two-decimal value, e.g. balance 30 and price
	        // 50.5 give a difference of -20.5 and balanceValue 20.5.
	        float balanceValue = new BigDecimal(Math.abs(balance_difference)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	        // Any view other than myPriceText is treated as the alipay option in this toggle; a
	        // null tag is not "true", so the first click selects.
	        if(v==activity.myPriceText){
	            if("true".equals(activity.myPriceImage.getTag())){
	                activity.myPriceImage.setBackgroundResource(R.drawable.open_member_balance);
	                activity.myPriceImage.setTag("false");
	                activity.myPriceHintText.setVisibility(View.INVISIBLE);
	            }else{
	                activity.myPriceImage.setBackgroundResource(R.drawable.open_member_balance_sel);
	                activity.myPriceImage.setTag("true");
	                activity.myPriceHintText.setVisibility(View.VISIBLE);
	            }
	        }else{
	            if("true".equals(activity.alipayImage.getTag())){
	                activity.alipayImage.setBackgroundResource(R.drawable.ui_new_vip_unchoose);
	                activity.alipayImage.setTag("false");
	                activity.alipayHintText.setVisibility(View.INVISIBLE);
	            }else{
	                activity.alipayImage.setBackgroundResource(R.drawable.ui_new_vip_choose);
	                activity.alipayImage.setTag("true");
	                activity.alipayHintText.setVisibility(View.VISIBLE);
	            }
	        }
	        
	        // With enough balance the clicked option wins outright: clicking balance selects it
	        // and clears alipay, clicking anything else selects alipay and clears balance, even if
	        // that option was already on.
	        if (balance_difference >= 0.0F)
            {
                // Overridden to INVISIBLE below when the alipay side wins, so the balance hint
                // stays visible only for a balance click.
                activity.myPriceHintText.setVisibility(View.VISIBLE);
                if(v==activity.myPriceText){
                    activity.myPriceImage.setBackgroundResource(R.drawable.open_member_balance_sel);
                    activity.alipayImage.setBackgroundResource(R.drawable.ui_new_vip_unchoose);
                    activity.myPriceImage.setTag("true");
                    activity.myPriceHintText.setVisibility(View.VISIBLE);
                    
                    activity.alipayImage.setTag("false");
                    activity.alipayHintText.setVisibility(View.INVISIBLE);
                }else{
                    activity.alipayImage.setBackgroundResource(R.drawable.ui_new_vip_choose);
                    activity.myPriceImage.setBackgroundResource(R.drawable.open_member_balance);
                    activity.myPriceImage.setTag("false");
                    activity.myPriceHintText.setVisibility(View.INVISIBLE);
                    
                    activity.alipayImage.setTag("true");
                    activity.alipayHintText.setVisibility(View.VISIBLE);
                    activity.alipayHintText.setText("现金支付" + price.price);
                }
            }
	        else{
	            // Balance alone cannot pay here, so its hint is hidden and both options may stay
	            // selected; the alipay hint then shows the shortfall when both are on, the full
	            // price when only alipay is on, and is hidden otherwise.
	            activity.myPriceHintText.setVisibility(View.INVISIBLE);
	            if(v==activity.myPriceText){
	                if("true".equals(activity.myPriceImage.getTag()) && "true".equals(activity.alipayImage.getTag())){
	                    activity.alipayHintText.setText("现金支付" + balanceValue + "元");
	                    activity.alipayHintText.setVisibility(View.VISIBLE);
	                }else if("false".equals(activity.myPriceImage.getTag()) && "true".equals(activity.alipayImage.getTag())){
	                    activity.alipayHintText.setText("现金支付" + price.price + "元");
	                    activity.alipayHintText.setVisibility(View.VISIBLE);
	                }
	                else
	                {
	                    activity.alipayHintText.setVisibility(View.INVISIBLE);
	                }
            
	            }
	            else if(v==activity.alipayText){
	                if("true".equals(activity.myPriceImage.getTag()) && "true".equals(activity.alipayImage.getTag())){
	                    activity.alipayHintText.setText("现金支付" + balanceValue + "元");
	                    activity.alipayHintText.setVisibility(View.VISIBLE);
	                }else if("false".equals(activity.myPriceImage.getTag()) && "true".equals(activity.alipayImage.getTag())){
	                    activity.alipayHintText.setText("现金支付" + price.price + "元");
	                    activity.alipayHintText.setVisibility(View.VISIBLE);
	                }
	                else
	                {
	                    activity.alipayHintText.setVisibility(View.INVISIBLE);
	                }
	            }
	        }
	    }
	}
