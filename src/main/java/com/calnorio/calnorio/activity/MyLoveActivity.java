/*
 * Shows the signed-in user's wish list of books and lets the user buy or remove the selected ones.
 * GetMyLove sends the user id from SharedPrefs, a page size and a page index. The activity itself
 * is the Response.Listener, so the reply reaches onResponse, which fills FavoriteBookAdapter and
 * updates the count on MyBookActivity. Tapping a row or the select-all image flips the books'
 * choose flags. Outside deleteMode, each tap recomputes the total shown in numberText. The buy
 * text sends one delete request per chosen book in deleteMode, and otherwise a single buy request
 * for the chosen ids. A RESULT_OK returned from another activity leads to GetBookBuyYes.
 */
package com.calnorio.calnorio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.FavoriteBookAdapter;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

public class MyLoveActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener, Response.Listener<String> {

	FavoriteBookAdapter adapter;
	private ImageView chooseAllImage;
	/**
	 * Flipped by each tap on the select-all image; it decides whether the next tap selects all
	 * rows or clears them.
	 */
	private boolean allChecked = false;
	private ListView listView;
	TextView numberText;
	TextView buyText;
	int pageSize = 20;
	/**
	 * When pageIndex is 0, onResponse clears the list before it adds the new rows.
	 */
	int pageIndex = 0;
	private View actionBarView;
	private Dialog loadingDialog12;
	private PullToRefreshView pullView;
	DialogManager pickerDialog;
	/**
	 * When true, totals are not shown and the buy text deletes the chosen books instead of buying
	 * them.
	 */
	boolean deleteMode = false;
	/**
	 * In deleteMode, onResponse removes the row whose id equals this value.
	 */
	private int deleteId = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing happens unless the result is RESULT_OK. Then the picker dialog is closed, and
		// "price" (0 when the extra is absent) and "ids" go to the confirming buy request.
		if (resultCode == RESULT_OK) {
			if (pickerDialog != null) {
				pickerDialog.dismiss();
			}
			float price = data.getFloatExtra("price", 0.0f);
			String ids = data.getStringExtra("ids");
			new BookApi(activity).GetBookBuyYes(new BalanceUpdateResponse(this, price), "" + ids);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.activity_mylove_chooseall_image:
			if (allChecked == false) {
				float price = 0.0f;
				for (int i = 0; i < adapter.getList().size(); i++) {
					Books book = adapter.getList().get(i);
					// The base price is fresh_price when isBookTePrice(public_date, fresh_days)
					// holds, otherwise price. applyDiscount then adjusts it.
					float bookPrice = ViewUtils.isBookTePrice(book.public_date,
							book.fresh_days) ? book.fresh_price : book.price;
					price = price + applyDiscount(book, bookPrice);
					book.choose = true;
					adapter.notifyDataSetChanged();
					allChecked = true;
				}
				if (!deleteMode) {
					// Rounds the total half-up to two places, e.g. a sum of 9.999 is shown as
					// 10.0.
					BigDecimal b = new BigDecimal(price);
					float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
							.floatValue();
					// Every row has just been chosen, so the count shown is the full list size.
					numberText.setText("选中" + adapter.getList().size() + "件,总计"
							+ f1 + "谷粒");
				}
				chooseAllImage.setImageResource(R.drawable.ui_mylove_selected);
			} else {
				// Clearing unchooses every row and blanks the total.
				for (int i = 0; i < adapter.getList().size(); i++) {
					adapter.getList().get(i).choose = false;
					adapter.notifyDataSetChanged();
					allChecked = false;
					numberText.setText("");
				}
				chooseAllImage.setImageResource(R.drawable.ui_mylove_unselected);
			}
			break;
		case R.id.activity_mylove_buy_text:
			if (deleteMode) {
				// Each chosen book gets its own deletLove request and its own RemoveBookResponse.
				for (Books b : adapter.getList()) {
					if (b.choose) {
						new ContentApi(this).deletLove(new RemoveBookResponse(
								this, b), b.id + "");
					}
				}

			} else {

				// 选中的商品的id列表
				StringBuffer ids = new StringBuffer();
				boolean checked = false;
				int numberCount = 0;
				for (int i = 0; i < adapter.getList().size(); i++) {
					Books book = adapter.getList().get(i);
					if (book.choose) {
						checked = true;
						numberCount += 1;
						ids.append(book.id + ",");
					}
				}
				String idlistStr = null;
				// Cuts the trailing comma, e.g. ids 4 and 9 give "4,9," and then "4,9". If no book
				// is chosen, idlistStr stays null and a toast appears instead of a request.
				if (ids.length() > 1) {
					idlistStr = ids.subSequence(0, ids.length() - 1).toString();
				}
				if (checked) {
					new BookApi(this).GetBookBuy(new BuyResponse(this,
							numberCount, idlistStr), idlistStr);
				} else {
					Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
				}

			}
			break;
		}
	}

	/**
	 * Multiplies by special_discount only inside the isBookTe(special_start, special_end) window.
	 * It then applies the member book_discount only when that is strictly between 0 and 1, and
	 * rounds to two places. Example: 10 with 0.8 and 0.9 gives 8, then 7.2.
	 */
	private float applyDiscount(Books book, float bookPrice) {
		boolean isTe = ViewUtils.isBookTe(book.special_start, book.special_end);
		float special_discount;
		special_discount = book.special_discount;
		if (isTe) {
			bookPrice = bookPrice * special_discount;
		}
		if (UserDataLoader.userInfo != null) {
			float book_discount = UserDataLoader.userInfo.member_service.book_discount;
			if (book_discount > 0.0f && book_discount < 1.0f) {
				bookPrice *= book_discount;
			}
		}
		BigDecimal b = new BigDecimal(bookPrice);
		bookPrice = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		return bookPrice;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylove);
		// The right action bar text is kept so ClearChooseListener can be attached to it in
		// initViews.
		actionBarView = this.setupActionBarWithRight("我的心愿单", "删除");
		// The dialog is shown before the first request and closed at the start of onResponse.
		loadingDialog12 = new DialogManager().setLoadingDiaLog(this);
		initViews();
	}

	private void initViews() {
		pullView = this.findView(R.id.pull, PullToRefreshView.class);
		chooseAllImage = findView(R.id.activity_mylove_chooseall_image, ImageView.class);
		listView = findView(R.id.listview, ListView.class);
		numberText = findView(R.id.activity_mylove_number_text, TextView.class);
		buyText = findView(R.id.activity_mylove_buy_text, TextView.class);
		this.listView.setAdapter(adapter = new FavoriteBookAdapter(this));
		this.listView.setOnItemClickListener(this);
		chooseAllImage.setOnClickListener(this);
		buyText.setOnClickListener(this);
		pullView.setOnFooterRefreshListener(new LoveFooterRefreshListener(this));
		pullView.setOnHeaderRefreshListener(new LoveHeaderRefreshListener(this));
		View view = actionBarView.findViewById(R.id.right_text);
		view.setOnClickListener(new ClearChooseListener(this));

		// Loads the first page; pageIndex is still 0 at this point.
		loadingDialog12.show();
		new ContentApi(MyLoveActivity.this).GetMyLove(this,
				SharedPrefs.getInt(AppConstants.userIdKey), pageSize,
				pageIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Flips the choose flag of the row whose id is arg3.
		adapter.getList().get((int) arg3).choose = !adapter.getList()
				.get((int) arg3).choose;
		adapter.notifyDataSetChanged();
		if (!deleteMode) {
			// The total is rebuilt over all chosen books on every tap rather than adjusted by the
			// tapped one. priice starts at 0, so f1 is just the rounded sum.
			float priice = 0.00f;
			float price = 0.00f;
			int count = 0;
			for (int i = 0; i < adapter.getList().size(); i++) {
				Books book = adapter.getList().get(i);
				if (book.choose == true) {
					count += 1;
					float bPrice = ViewUtils.isBookTePrice(book.public_date, book.fresh_days) ?
							book.fresh_price : book.price;
					price += applyDiscount(book, bPrice);
				}
			}
			priice = priice + price;
			BigDecimal b = new BigDecimal(priice);
			float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			numberText.setText("选中" + count + "件,总计" + f1 + "谷粒");
		}
	}

	@Override
	public void onResponse(String arg0) {
		loadingDialog12.dismiss();
		Log.e("love",arg0);
		if (pageIndex == 0) {
			adapter.getList().clear();
		}
		// In deleteMode the reply body is not parsed; only the book with deleteId is removed from
		// the list.
		if (deleteMode) {
			for (Books book : adapter.getList()) {
				if (book.id == deleteId) {
					adapter.getList().remove(book);
					adapter.notifyDataSetChanged();
				}
			}
		}else{
			AllBookAppbean bs = JSON.parseObject(arg0, AllBookAppbean.class);
			adapter.setList(bs.books);
			// Writes to a static view on MyBookActivity, so that screen must have created it
			// before a reply arrives here.
			MyBookActivity.myLoveText.setText("我的心愿单(" + adapter.getCount() + ")");
			// Ends both the footer and the header refresh animations, because either one may have
			// started the request.
			pullView.onFooterRefreshComplete();
			pullView.onHeaderRefreshComplete();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的心愿单界面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的心愿单界面");
		MobclickAgent.onPause(this);
	}

}
