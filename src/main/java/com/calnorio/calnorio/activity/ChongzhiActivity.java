/*
 * Recharge screen for the 谷粒 balance. When the intent carries a "books" map of title to price and
 * an "ids" string, it lists those books, sums their prices and pre-fills the amount the balance
 * falls short by; without books the book area and shortfall line are hidden. onCreate reads the
 * extras, then initViews wires the views and calls refreshBookList, which the toggle and remove
 * listeners receive the activity to call back into. Amount and payment clicks update
 * selectedPrice, payChannel and the radio-style icons. Confirm shows the loading dialog and sends
 * a recharge request whose reply comes back to onResponse, which passes the returned order string
 * on to the Alipay call.
 */
package com.calnorio.calnorio.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.ApliyAppbean;
import com.calnorio.calnorio.util.OtherMenu.NewVipZhifuStatus;
import com.calnorio.calnorio.view.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ChongzhiActivity extends BaseActivity implements View.OnClickListener,
		Response.Listener<String> {

	private LinearLayout bookContainer;// 书籍列表
	RelativeLayout buyMoreLayout;// 书籍列表和展开全部布局
	LinearLayout bookListLayout;// 书籍列表布局

	private TextView priceText;// 金额
	private TextView myPriceText;// 我的余额
	private TextView price30Text;// 30谷粒
	private TextView price60Text;// 60谷粒
	private TextView price100Text;// 100谷粒
	private TextView price200Text;// 200谷粒
	private TextView price500Text;// 500谷粒
	private TextView price1000Text;// 1000谷粒
	TextView otherPriceText;// 其他谷粒
	TextView payAmountText;
	private TextView alipayText;// 支付宝
	private TextView weixinText;// 微信
	private TextView confirmText;// 确认充值面额

	EditText otherPriceEdit;// 其他谷粒(自定义)
	private Dialog loadingDialog3;// 加载对话框
	private NewVipZhifuStatus payChannel = NewVipZhifuStatus.zhifub;
	/**
	 * Amount sent on confirm. It starts at 10 and is then replaced by a fixed option's tag, by the
	 * custom field's text, or by refreshBookList with the computed shortfall.
	 */
	float selectedPrice = 10f;// 选择的价格
	/**
	 * Title to price, read from the "books" extra. A null or empty map selects the simple recharge
	 * layout in refreshBookList.
	 */
	HashMap<String, Double> books;// 要购买的书籍和对应的价格的集合
	/**
	 * Sum of all book prices, recomputed from zero on each refresh and rounded to two decimals
	 * only when more than one book is listed.
	 */
	float totalPrice = 0; // 全部书籍的总价
	/**
	 * Comma-separated ids. In refreshBookList the i-th id is paired with the i-th title in the
	 * map's iteration order.
	 */
	String ids = "";// 要购买的书籍id(简单充值的时候为空)

	/**
	 * 选中价格选项
	 * 
	 * @param view 被选中的价格选项
	 */
	void selectPriceView(final TextView view) {
		// Every option, the custom one included, first gets the unchosen icon, so afterwards only
		// the passed view shows the chosen one. setBounds is required because setCompoundDrawables
		// draws with the drawable's own bounds, unlike the WithIntrinsicBounds variant.
		final Drawable drawable = getResources().getDrawable(
				R.drawable.ui_new_vip_unchoose);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		price30Text.setCompoundDrawables(drawable, null, null, null);
		price60Text.setCompoundDrawables(drawable, null, null, null);
		price100Text.setCompoundDrawables(drawable, null, null, null);
		price200Text.setCompoundDrawables(drawable, null, null, null);
		price500Text.setCompoundDrawables(drawable, null, null, null);
		price1000Text.setCompoundDrawables(drawable, null, null, null);
		otherPriceText.setCompoundDrawables(drawable, null, null, null);
		final Drawable drawable2 = getResources().getDrawable(
				R.drawable.ui_new_vip_choose);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		view.setCompoundDrawables(drawable2, null, null, null);
	}

	/**
	 * 刷新书籍数据
	 * 
	 * @param flag 是否展开书籍列表
	 */
	void refreshBookList(boolean flag) {
		// Without this reset, each refresh after a toggle or removal would add onto the previous
		// sum.
		totalPrice = 0;
		if (bookListLayout != null)
			bookContainer.removeView(bookListLayout);// 重新刷新列表的时候先将之前的列表删除在重新加载
		if (buyMoreLayout != null)
			bookContainer.removeView(buyMoreLayout);// 和展开全部
		priceText = (TextView) findViewById(R.id.activity_chongzhi_price_text);
		// 加载多本书籍列表
		if (books != null && !books.isEmpty()) {

			// 刷新上面的购买书籍和总的资费（刷新购买更多）
			Set<String> keySet = books.keySet();
			// Sums every price. For example, {A: 3.5, B: 2.25} gives totalPrice 5.75.
			for (String key : keySet) {
				Double price = books.get(key);
				totalPrice += price;
			}
			// The summary header with count, total and expand arrow appears only for two or more
			// books; with a single book its row already shows the price.
			if (keySet.size() > 1) {
				buyMoreLayout = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.buy_book_more, null);
				bookContainer.addView(buyMoreLayout);// 添加上面布局共n件 总价 m谷粒
				TextView bookMoreTextView = (TextView) buyMoreLayout
						.findViewById(R.id.buy_book_num_tv);
				ImageView bookMoreImageView = (ImageView) buyMoreLayout
						.findViewById(R.id.buy_book_more_img);
				StringBuffer tempT = new StringBuffer();
				tempT.append(
						"<font size=\"14\"  color=\"black\">共</font>").append(
						"<font size=\"14\"  color=\"#AEA469\">"
								+ keySet.size() + "</font>").append(
						"<font size=\"14\"  color=\"black\">件,</font>").append(
						"<font size=\"14\"  color=\"black\">总价</font>");
				// Rounding to two decimals half-up keeps float noise such as 0.30000001 out of the
				// displayed total, which then shows as 0.3.
				totalPrice = new BigDecimal(totalPrice).setScale(2,
						java.math.BigDecimal.ROUND_HALF_UP).floatValue();
				tempT.append("<font size=\"14\"  color=\"#AEA469\">"
						+ totalPrice + "</font>").append(
						"<font size=\"14\"  color=\"black\">谷粒</font>");

				bookMoreTextView.setText(Html.fromHtml(tempT.toString()));
				bookMoreImageView
						.setOnClickListener(new ChongzhiToggleListener(this));
			} else if (buyMoreLayout != null) {
				bookContainer.removeView(buyMoreLayout);// 将购买更多去掉(这里去掉第一次加载buyMoreLayout（用来flag判断）)
			}

			// 刷新列表
			bookListLayout = new LinearLayout(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			bookListLayout.setLayoutParams(lp);
			bookListLayout.setOrientation(LinearLayout.VERTICAL);

			Set<String> titles = keySet;
			Iterator<String> titlesIterator = titles.iterator();
			int index = 0;
			// index walks idArray in step with the key iterator. The delete icon's tag "title,id"
			// therefore carries both values for ChongzhiRemoveClickListener.
			String[] idArray = ids.split(",");
			while (titlesIterator.hasNext()) {
				String title = titlesIterator.next();
				Double price = books.get(title);
				View view = getLayoutInflater().inflate(R.layout.buy_book_item,
						null);
				bookListLayout.addView(view);
				TextView bookNameTextView = (TextView) view
						.findViewById(R.id.buy_book_name);
				TextView bookPriceTextView = (TextView) view
						.findViewById(R.id.buy_book_price);
				ImageView delImageView = (ImageView) view
						.findViewById(R.id.buy_book_del);
				delImageView.setTag(title + "," + idArray[index]);
				index++;
				Double p = new BigDecimal(price).setScale(2,
						java.math.BigDecimal.ROUND_HALF_UP).doubleValue();

				bookNameTextView.setText(title);
				bookPriceTextView.setText(p + "谷粒");
				if (titles.size() == 1) { // 如果列表仅有一本书时，不能进行删除
					delImageView.setVisibility(View.GONE);
				} else {
					delImageView
							.setOnClickListener(new ChongzhiRemoveClickListener(
									this));
				}

			}
			bookContainer.addView(bookListLayout);
			// 如果需要展开，则显示书籍列表
			if (flag && buyMoreLayout != null) {
				ImageView bookMoreImageView = (ImageView) buyMoreLayout
						.findViewById(R.id.buy_book_more_img);
				bookMoreImageView.setTag("true");
				bookMoreImageView.setImageResource(R.drawable.arrow_down);
				bookListLayout.setVisibility(View.VISIBLE);
			} else if (titles.size() > 1) { // 如果必须大于一本 可以进行展开操作
				bookListLayout.setVisibility(View.GONE);
			}// 否则不展开列表，仅显示一本书
			// Shortfall is total minus the balance, rounded half-up to two decimals. For example,
			// total 12.5 and balance 4.0 give 8.5, which becomes both selectedPrice and the custom
			// field's text.
			float balance = UserDataLoader.userInfo.balance;
			float buyValue = (float) (totalPrice - balance);
			float newbuyValue = new BigDecimal(buyValue).setScale(2,
					java.math.BigDecimal.ROUND_HALF_UP).floatValue();
			priceText.setText(Html
					.fromHtml("<font size=\"14\"  color=\"black\">余额不足,需充值: </font>"

							+ "<font size=\"14\"  color=\"red\">" + newbuyValue
							+ "谷粒 </font>"));
			selectedPrice = newbuyValue;
			otherPriceEdit.setText("" + newbuyValue);
		} else {
			// 简单充值（没有选择购买书籍的时候）
			bookContainer.setVisibility(View.GONE);
			findViewById(R.id.price_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// *获取购买更多
		bookContainer = (LinearLayout) findViewById(R.id.buy_book_layout);
		// *获取各种view
		myPriceText = findView(R.id.activity_chongzhi_myprice_text,
				TextView.class);
		price30Text = findView(R.id.activity_chongzhi_sanshi_text,
				TextView.class);
		price60Text = findView(R.id.activity_chongzhi_liushi_text,
				TextView.class);
		price100Text = findView(R.id.activity_chongzhi_yibai_text,
				TextView.class);
		price200Text = findView(R.id.activity_chongzhi_liangnbai_text,
				TextView.class);
		price500Text = findView(R.id.activity_chongzhi_wubai_text,
				TextView.class);
		price1000Text = findView(R.id.activity_chongzhi_yiqian_text,
				TextView.class);
		otherPriceText = findView(R.id.activity_chongzhi_qita_text,
				TextView.class);
		payAmountText = findView(R.id.activity_chongzhi_jine_text,
				TextView.class);
		weixinText = findView(R.id.activity_chongzhi_weix_text, TextView.class);
		alipayText = findView(R.id.activity_chongzhi_zhifub_text,
				TextView.class);
		confirmText = findView(R.id.activity_newvip_yes_text, TextView.class);
		otherPriceEdit = findView(R.id.activity_chongzhi_qita_edit,
				EditText.class);

		// UserDataLoader.userInfo is static and must already be loaded when this screen opens,
		// since balance is read from it with no null check.
		myPriceText.setText("我的余额:" + UserDataLoader.userInfo.balance + "谷粒");

		// *设置输入框输入监听器
		otherPriceEdit.addTextChangedListener(new ChongzhiTextWatcher(this));
		// The text watcher is registered before this first refresh, so the setText on
		// otherPriceEdit inside refreshBookList also reaches ChongzhiTextWatcher.
		refreshBookList(false);

		// *设置价格选择监听
		price30Text.setOnClickListener(this);
		price60Text.setOnClickListener(this);
		price100Text.setOnClickListener(this);
		price200Text.setOnClickListener(this);
		price500Text.setOnClickListener(this);
		price1000Text.setOnClickListener(this);

		// *设置支付方式选择监听
		alipayText.setOnClickListener(this);
		weixinText.setOnClickListener(this);

		// *设置确认按钮点击监听
		confirmText.setOnClickListener(this);

		otherPriceText.setOnClickListener(this);

	}

	/**
	 * 选择支付方式
	 * 
	 * @param view 被选中的支付方式
	 */
	private void selectPayMethod(final TextView view) {
		final Drawable drawable = getResources().getDrawable(
				R.drawable.ui_new_vip_unchoose);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		alipayText.setCompoundDrawables(drawable, null, null, null);
		weixinText.setCompoundDrawables(drawable, null, null, null);
		final Drawable drawable2 = getResources().getDrawable(
				R.drawable.ui_new_vip_choose);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
				drawable2.getMinimumHeight());
		view.setCompoundDrawables(drawable2, null, null, null);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.activity_chongzhi_sanshi_text:
			// Each fixed option holds its amount as a String tag that must parse as an integer.
			// selectPriceView then moves the chosen icon to the matching view.
			selectedPrice = Integer.parseInt((String) view.getTag());
			selectPriceView(price30Text);
			break;
		case R.id.activity_chongzhi_liangnbai_text:
			selectedPrice = Integer.parseInt((String) view.getTag());
			selectPriceView(price200Text);
			break;
		case R.id.activity_chongzhi_liushi_text:
			selectedPrice = Integer.parseInt((String) view.getTag());
			selectPriceView(price60Text);
			break;
		case R.id.activity_chongzhi_wubai_text:
			selectedPrice = Integer.parseInt((String) view.getTag());
			selectPriceView(price500Text);
			break;
		case R.id.activity_chongzhi_yibai_text:
			selectedPrice = Integer.parseInt((String) view.getTag());
			selectPriceView(price100Text);
			break;
		case R.id.activity_chongzhi_yiqian_text:
			selectedPrice = Integer.parseInt((String) view.getTag());
			selectPriceView(price1000Text);
			break;
		// The custom option reads the edit text: empty gives 0, and "12.5" gives 12.5. The
		// editor-action listener is attached anew on every click of this option.
		case R.id.activity_chongzhi_qita_text:
			// 设置键盘监听,隐藏键盘
			final String temp = otherPriceEdit.getText().toString().trim();
			// 这里设置selectedPrice默认值为0
			selectedPrice = "".equals(temp) ? 0 : Float.parseFloat(temp);
			otherPriceEdit
					.setOnEditorActionListener(new ChongzhiEditorActionListener(
							this));
			selectPriceView(otherPriceText);
			break;
		case R.id.activity_chongzhi_zhifub_text:
			// 选择支付方式
			payChannel = NewVipZhifuStatus.zhifub;
			selectPayMethod(alipayText);
			break;
		case R.id.activity_chongzhi_weix_text:
			// 选择支付方式
			payChannel = NewVipZhifuStatus.weix;
			selectPayMethod(weixinText);
			break;
		// Confirm sends selectedPrice with the literal channel "alipay". The reply arrives in
		// onResponse because this activity is passed as the listener.
		case R.id.activity_newvip_yes_text:
			loadingDialog3.show();
			UserApi.getInstance(ChongzhiActivity.this).setUserRecharge(
					ChongzhiActivity.this, selectedPrice, "alipay");
			break;
		default:
			break;
		}
		// Runs after every click, payment and confirm included. Because selectedPrice is a float,
		// a 60 tag shows as "支付金额:60.0元".
		payAmountText.setText("支付金额:" + selectedPrice + "元");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		final DialogManager manager = new DialogManager();
		// The dialog has to exist before initViews, since confirm shows it and onResponse
		// dismisses it.
		loadingDialog3 = manager.setLoadingDiaLog(ChongzhiActivity.this);
		setupActionBar("谷粒充值");

		// A missing extra leaves books null, which refreshBookList treats as a simple recharge.
		books = (HashMap<String, Double>) getIntent().getSerializableExtra(
				"books");
		// Read before initViews because the first refreshBookList splits ids whenever books is
		// non-empty.
		ids = getIntent().getStringExtra("ids");
		// 初始化
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The Umeng page end is paired with the onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("谷粒充值界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResponse(String response) {
		Log.e("s", response);
		// Dismissed before parsing, so a reply that fails to parse does not leave the dialog
		// showing.
		loadingDialog3.dismiss();
		try {
			final ApliyAppbean bean = JSON
					.parseObject(response, ApliyAppbean.class);
			// Only a non-empty order_string starts the Alipay flow; otherwise the reply is dropped
			// silently. The bean is handed to ChongzhiPayCallback along with it.
			if (bean.order_string != null && bean.order_string.length() > 0) {
				UserApi.getInstance(ChongzhiActivity.this).alipay(
						ChongzhiActivity.this, bean.order_string,
						new ChongzhiPayCallback(this, bean));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("谷粒充值界面");
		MobclickAgent.onResume(this);
	}
}
