/*
 * Binds discounted-book rows with name, authors, date, badge and cover, plus a struck-through base
 * price and a computed final price. The base price is fresh_price while ViewUtils.isBookTePrice
 * reports the book as newly listed, and price otherwise. applySpecialPrice multiplies that base by
 * special_discount inside the special period, then by the member book_discount when it lies
 * strictly between 0 and 1. The holder is created once per inflated view and kept in its tag.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.math.BigDecimal;
import java.util.List;

public class TePriceAdapter extends BaseListAdapter<Books> {

	public TePriceAdapter(Context context) {
		super(context);
	}

	public TePriceAdapter(Context context, List<Books> items) {
		super(context);
		this.items = items;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TePriceViewHolder holder = null;
		if (convertView == null) {
			holder = new TePriceViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_teprice, null);
			holder.nameText = (TextView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_name);
			holder.priceText = (TextView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_price);
			holder.discountPriceText = (TextView) ViewHolder.getViewID(
					convertView, R.id.homebook_item_zhekouprice);
			holder.userText = (TextView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_user);
			holder.jxImage = (ImageView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_jx_image);
			holder.coverImage = (ImageView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_image);
			holder.dateText = (TextView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_date);
			// Set only when a row is inflated; the price branch below overwrites it on every bind.
			holder.priceText.setText(items.get(position).price + "谷粒");
			holder.freeLayout = ViewHolder.getViewID(convertView,
					R.id.homebook_item_mianfei_layout);
			convertView.setTag(holder);
		} else {
			holder = (TePriceViewHolder) convertView.getTag();
		}
		holder.nameText.setText(items.get(position).name + "");

		Books books = items.get(position);

		StringBuffer authorName = new StringBuffer();
		if (items.get(position).authors != null
				&& items.get(position).authors.size() > 0) {
			for (Authors author : items.get(position).authors) {
				authorName.append(author.name).append("/");
			}
			holder.userText.setText("作者:"
					+ authorName.toString().substring(0,
							authorName.toString().length() - 1));
		}
		
		// Base price handed to applySpecialPrice.
		float priceAmount = 0;
		
		// 新上架设置
		if(ViewUtils.isBookTePrice(books.public_date, books.fresh_days)){//判断是否是新上架
			priceAmount = books.fresh_price;//新上架价格
			holder.priceText.setText(priceAmount + "谷粒");
			if(ViewUtils.isBookTe(books.special_start, books.special_end)){
				holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}else{//否则设置原价
			priceAmount = books.price;//原价
			holder.priceText.setText(priceAmount + "谷粒");//原价
			if(ViewUtils.isBookTe(books.special_start, books.special_end)){
				holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}
		// 特价书的设置
		applySpecialPrice(books, holder.discountPriceText, priceAmount);
		
		if (items.get(position).public_date != null
				&& items.get(position).public_date.length() > 0) {
			String date1 = items.get(position).public_date.substring(0,
					items.get(position).public_date.lastIndexOf("-") + 3);
			holder.dateText.setText("" + date1);
		}

		if (items.get(position).include_origin == 0) {
			holder.jxImage.setVisibility(View.GONE);
		} else {
			holder.jxImage.setVisibility(View.VISIBLE);
		}

		// Every row is struck through after the branches whatever isBookTe returned; setFlags sets
		// the paint's flags to exactly this one flag.
		holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		ImageLoader2.getCommonImage(holder.coverImage, R.drawable.ui_homebook_item_picbox, items
				.get(position).cover.small);

		return convertView;
	}
	
	/**
	 * Writes the final price and discount label into discountPriceText; priceAmount is a local
	 * copy, so the caller's value stays unchanged.
	 */
	private void applySpecialPrice(Books book, TextView discountPriceText, float priceAmount) {
		boolean isSpecial = ViewUtils.isBookTe(book.special_start, book.special_end);

		float discount = book.special_discount;

		// 只有在特殊时间内才应用discount
		if (isSpecial) {
			// Outside the special period the base price is kept, but the label below still starts
			// from special_discount.
			priceAmount = priceAmount * discount;
		}

		// 判断是否有会员折扣
		if (UserDataLoader.userInfo != null) {
			float bookDiscountothers = UserDataLoader.userInfo.member_service.book_discount;
			if (bookDiscountothers > 0 && bookDiscountothers < 1) {
				priceAmount = priceAmount * bookDiscountothers;
				// The member rate scales both the price and the shown rate: a special rate of 0.8
				// and a member rate of 0.9 give a shown rate of 0.72.
				discount = discount * bookDiscountothers;
			}
		}
		// 0.62转换成6.2折
		if (discount < 1) {
			discount = 10 * discount;
		}
		BigDecimal bDiscount = new BigDecimal(discount);
		BigDecimal bPriceAmount = new BigDecimal(priceAmount);
		// The price is rounded to two decimals, but intValue truncates the rate, so a price of 100
		// with rates 0.8 and 0.9 shows about "72.0谷粒 (7折)".
		discountPriceText.setText(
				bPriceAmount.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "谷粒 "
						+ "(" + bDiscount.setScale(2,
								BigDecimal.ROUND_HALF_UP).intValue() + "折)");
	}

}
