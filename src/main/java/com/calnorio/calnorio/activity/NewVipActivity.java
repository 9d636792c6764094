/*
 * Screen for buying a VIP membership. onCreate requests the VIP services, and initViews, which
 * reads vipInfo, can only run after vipInfo has been filled. Choosing a service rebuilds the price
 * grid from that service's price map and preselects the fourth price. selectPrice then updates the
 * labels, records the chosen payment sources as "true"/"false" tags on the two images and requests
 * buyVipPrice. The pay button compares the balance with the price to buy from the balance, top up
 * the shortfall through Alipay, or pay the whole price through Alipay. Alipay order data comes
 * back as JSON and starts the Alipay payment.
 */
package com.calnorio.calnorio.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.VipPriceAdapter;
import com.calnorio.calnorio.adapter.VipServiceAdapter;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.ApliyAppbean;
import com.calnorio.calnorio.bean.Services;
import com.calnorio.calnorio.bean.Vipappbean;
import com.calnorio.calnorio.bean.Vipprices;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.view.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class NewVipActivity extends BaseActivity implements View.OnClickListener
{
	private View headerView;
	TextView infoText;
	private TextView priceText;
	private GridView serviceGrid, priceGrid;
	private View mainLayout;
	/**
	 * These are static, so they outlive any one screen and are shared with every other reader;
	 * onCreate resets both to 0.
	 */
	public static int selectedServiceIndex = 0, selectedPriceIndex = 0;
	TextView myPriceText, alipayText;
	TextView myPriceHintText, alipayHintText;
	ImageView myPriceImage, alipayImage;
	private TextView yesText;
	Vipappbean vipInfo;
	Dialog loadingDialog14;
	private OtherMenu.NewVipZhifuStatus payStatus = OtherMenu.NewVipZhifuStatus.myprice;
	private VipServiceAdapter serviceAdapter;
	VipPriceAdapter priceAdapter;
	/**
	 * A single listener serves both payment rows.
	 */
	private View.OnClickListener itemClickListener = new VipPayClickListener(
			this);
	private List<Vipprices> priceList = new ArrayList<Vipprices>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newvip);
		headerView = setupActionBarWithRight("开通会员", "会员介绍");
		loadingDialog14 = new DialogManager().setLoadingDiaLog(this);
		// Reset here because static values from an earlier screen would otherwise select the wrong
		// service and price.
		selectedServiceIndex = 0;
		selectedPriceIndex = 0;
		loadVipInfo();
	}

	final void initViews()
	{
		infoText = findView(R.id.activity_newvip_info_text, TextView.class);
		priceText = findView(R.id.activity_newvip_price_text, TextView.class);
		mainLayout = findViewById(R.id.main_layout);
		mainLayout.setVisibility(View.VISIBLE);

		myPriceText = findView(R.id.activity_newvip_myprice_text,
				TextView.class);
		myPriceHintText = findView(R.id.activity_newvip_myprice_text_hint,
				TextView.class);
		alipayText = findView(R.id.activity_newvip_zhifb_text, TextView.class);
		alipayHintText = findView(R.id.activity_newvip_zhifb_text_hint,
				TextView.class);
		myPriceImage = findView(R.id.activity_newvip_myprice_image,
				ImageView.class);
		alipayImage = findView(R.id.activity_newvip_zhifb_image,
				ImageView.class);
		yesText = findView(R.id.activity_newvip_yes_text, TextView.class);
		serviceGrid = findView(R.id.mygridview, GridView.class);
		priceGrid = findView(R.id.mygridview1, GridView.class);
		serviceGrid.setAdapter(serviceAdapter = new VipServiceAdapter(this));
		serviceAdapter.setList(vipInfo.services);

		priceGrid.setAdapter(priceAdapter = new VipPriceAdapter(this));
		// Finds the position of the user's current member service by name; with no match, i ends
		// at the list size. With three services and no match, i is 3 and falls back to service 0.
		int i = 0;
		for (Services s : vipInfo.services)
		{
			if (s.name.equals(UserDataLoader.userInfo.member_service.name))
				break;
			i++;
		}
		selectService(i == 3 ? 0:i);
		serviceGrid.setOnItemClickListener(new VipPriceItemClickListener(this));
		priceGrid.setOnItemClickListener(new VipItemClickListener(this));

		headerView.findViewById(R.id.right_text).setOnClickListener(
				new VipInfoClickListener(this));
		myPriceText.setOnClickListener(itemClickListener);
		alipayText.setOnClickListener(itemClickListener);
		yesText.setOnClickListener(this);
		// selectService has set selectedPriceIndex to 3, so the service's price list must hold at
		// least four entries here.
		priceText.setText(priceList.get(selectedPriceIndex).price + "谷粒");
		myPriceText.setText("我的余额:" + UserDataLoader.userInfo.balance + "谷粒");
	}

	/**
	 * loadPrices must refill the price adapter before selectPrice reads it; every change of
	 * service preselects the fourth price (index 3).
	 */
	final void selectService(int index)
	{
		selectedServiceIndex = index;
		serviceAdapter.notifyDataSetChanged();
		loadPrices(index);
		selectPrice(3);
	}

	/**
	 * Price and remaining balance are rounded to two places, HALF_UP, through BigDecimal. Example:
	 * balance 10 and price 12.5 leave -2.5, so both tags become "true" (balance plus cash) and the
	 * hint reads 2.5. A zero balance disables the balance row and selects only Alipay. Enough
	 * balance selects only the balance. Each call ends by requesting buyVipPrice for the chosen
	 * price and service.
	 */
	void selectPrice(int index)
	{
		selectedPriceIndex = index;
		// new BigDecimal(float) takes the exact binary value of the float, and setScale then
		// rounds it to two decimals.
		float price = priceAdapter.getList().get(selectedPriceIndex).price;
		float bigPrice = new BigDecimal(price).setScale(2,
				RoundingMode.HALF_UP).floatValue();
		priceText.setText(bigPrice + "谷粒");
		priceAdapter.notifyDataSetChanged();
		float freeGuLi = UserDataLoader.userInfo.balance - bigPrice;
		float bigGuLi = new BigDecimal(freeGuLi).setScale(2,
				RoundingMode.HALF_UP).floatValue();
		if (UserDataLoader.userInfo.balance == 0)
		{
			myPriceText.setBackgroundColor(getResources().getColor(
					R.color.list_item_gray));
			myPriceText.setClickable(false);
			myPriceText.setEnabled(false);
			myPriceHintText.setVisibility(View.INVISIBLE);
			myPriceImage.setTag("false");
			myPriceImage.setBackgroundResource(R.drawable.open_member_balance);

			alipayImage.setBackgroundResource(R.drawable.ui_new_vip_choose);
			alipayImage.setTag("true");
			alipayText.setEnabled(true);
		} else
		{
			if (bigGuLi < 0)
			{// 余额不足的时候
				yesText.setText("余额不足       去充值");
				myPriceImage.setTag("true");
				myPriceImage
						.setBackgroundResource(R.drawable.open_member_balance_sel);
				myPriceHintText.setVisibility(View.INVISIBLE);

				alipayText.setEnabled(false);

				alipayImage.setBackgroundResource(R.drawable.ui_new_vip_choose);
				alipayImage.setTag("true");
				alipayHintText.setVisibility(View.VISIBLE);
				alipayHintText.setText("现金支付" + Math.abs(bigGuLi) + "元");

			} else
			{
				// 我的余额选中，支付宝未选中
				myPriceImage.setTag("true");
				myPriceImage
						.setBackgroundResource(R.drawable.open_member_balance_sel);
				myPriceHintText.setVisibility(View.VISIBLE);
				myPriceHintText.setText("余额充足");

				yesText.setText("立即支付");
				alipayText.setEnabled(true);
				alipayImage.setTag("false");
				alipayImage
						.setBackgroundResource(R.drawable.ui_new_vip_unchoose);
				alipayHintText.setVisibility(View.INVISIBLE);
			}
		}
		buyVip(priceAdapter.getList().get(selectedPriceIndex).name + "",
				serviceAdapter.getList().get(selectedServiceIndex).key);
	}

	/**
	 * Sorts the keys ascending and rebuilds the map as a LinkedHashMap, which keeps that order.
	 * loadPrices lists prices in the map's key order, so a service passed through here shows its
	 * prices in ascending key order.
	 */
	void sortPrices(Services services)
	{
		LinkedHashMap<Integer, Float> prices = new LinkedHashMap<Integer, Float>();
		Object[] keys = services.prices.keySet().toArray();
		Arrays.sort(keys);
		for (int i = 0; i < keys.length; i++)
		{
			prices.put(Integer.parseInt(keys[i] + ""),
					services.prices.get(keys[i]));
		}
		services.prices = prices;
	}

	private void buyVip(String price, String servicePrice)
	{
		ContentApi api = new ContentApi(this);
		api.buyVipPrice(price, servicePrice, new VipRenewResponse(this));
	}

	private void loadVipInfo()
	{
		ContentApi api = new ContentApi(this);
		api.VipInfo(new VipServicesResponse(this));
	}

	/**
	 * Both lists are emptied first; if the service has no price map, the adapter keeps an empty
	 * list and gets no new suffix. Each entry's key becomes the Vipprices name and its value the
	 * price.
	 */
	private void loadPrices(int index)
	{
		priceList.clear();
		priceAdapter.getList().clear();
		HashMap<Integer, Float> prices = vipInfo.services.get(index).prices;
		if (prices != null)
		{
			for (int key : prices.keySet())
			{
				Vipprices prices1 = new Vipprices();
				float price = (float) prices.get(key);
				prices1.name = key;
				prices1.price = price;
				priceList.add(prices1);
			}
			priceAdapter.suffix = vipInfo.services.get(index).price_unit;
			priceAdapter.setList(priceList);
		}
	}

	/**
	 * The selected price's name is sent as a string, together with the selected service's key.
	 */
	final void buyWithBalance()
	{
		ContentApi api = new ContentApi(this);
		api.BuyVip(new VipPurchaseSuccess(this), "" + priceAdapter.getList().get(selectedPriceIndex).name, serviceAdapter
				.getList().get(selectedServiceIndex).key);
	}

	/**
	 * The flag tells the response handler whether the whole price is paid through Alipay.
	 */
	private void recharge(float price, boolean isOnlyZhifubao)
	{
		UserApi.getInstance(this).setUserRecharge(new VipPurchaseResponse(this,
				isOnlyZhifubao), price, "alipay");
	}
	/**
	 * 以支付宝方案获取支付信息
	 * 
	 * @param payinfo
	 *            收到的支付信息 json
	 * @param isOnlyAlipay
	 *            是否只支付支付宝
	 */
	void payWithAlipay(String payinfo, boolean isOnlyAlipay)
	{
		
		// Alipay starts only when the parsed order_string is non-empty; a parse failure is printed
		// and otherwise ignored.
		try
		{
			ApliyAppbean vipInfo = JSON.parseObject(payinfo, ApliyAppbean.class);
			if (vipInfo.order_string != null && vipInfo.order_string.length() > 0)
			{
				UserApi.getInstance(this).alipay(this, vipInfo.order_string, new VipApiResultListener(this));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A negative overPrice means a shortfall. With balance 10 and price 12.5, guli1 is 2.5: if
	 * both tags are "true", only 2.5 is recharged; if only Alipay is chosen, the full 12.5 is.
	 * With enough balance, a chosen balance buys directly; otherwise Alipay pays the full price.
	 * The loading dialog is shown first and dismissed on any path that sends no request.
	 */
	private void onPayClicked()
	{
		float price = priceAdapter.getList().get(selectedPriceIndex).price;
		float overPrice = UserDataLoader.userInfo.balance - price;
		float guli1 = new BigDecimal(Math.abs(overPrice)).setScale(2,
				BigDecimal.ROUND_HALF_UP).floatValue();
		if (overPrice < 0)
		{
			loadingDialog14.show();
			if ("true".equals(myPriceImage.getTag())
					&& "true".equals(alipayImage.getTag()))
			recharge(guli1, false);
			else if ("false".equals(myPriceImage.getTag())
					&& "true".equals(alipayImage.getTag()))
				recharge(price, true);
			else
			{
				loadingDialog14.dismiss();
				showToast("余额不足，请选择其他充值方式");
			}
		} else
		{
			loadingDialog14.show();
			if ("true".equals(myPriceImage.getTag()))
				buyWithBalance();
			else if ("true".equals(alipayImage.getTag()))
			{
				recharge(price, true);
			} else
			{
				loadingDialog14.dismiss();
				showToast("请选择一种支付方式");
			}

		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.activity_newvip_yes_text:// 立即支付
			onPayClicked();
			break;
		case R.id.activity_newvip_myprice_text:
			payStatus = OtherMenu.NewVipZhifuStatus.myprice;
			break;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("开通会员界面");
		MobclickAgent.onPause(NewVipActivity.this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("开通会员界面");
		MobclickAgent.onResume(NewVipActivity.this);
	}

}
