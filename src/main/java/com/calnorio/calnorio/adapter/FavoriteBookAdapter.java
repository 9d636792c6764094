/*
 * Shows favorite books with cover, name, publish day, list price and a discounted price, plus a
 * selection mark taken from each book's choose flag. getView builds a FavoriteBookHolder once per
 * row view and stores it in the tag, then bindView fills it in. The list price is the fresh price
 * while ViewUtils.isBookTePrice holds, and the normal price otherwise. It is struck through while
 * ViewUtils.isBookTe reports an open special window. isLogineZhe then applies the special discount
 * and the logged-in user's member discount to produce the second price line.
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
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.math.BigDecimal;

public class FavoriteBookAdapter extends BaseListAdapter<Books> {
	private LayoutInflater inflater;
	private Context context6;

	public FavoriteBookAdapter(Context context) {
		super(context);
		this.context6 = context;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * Ids are positions.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mylovelistview, null);

			FavoriteBookHolder holder = new FavoriteBookHolder();
			holder.chooseImage = (ImageView) convertView
					.findViewById(R.id.item_mylove_choose_image);
			holder.boxImage = (ImageView) convertView
					.findViewById(R.id.item_mylove_box_image);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_mylove_name_text);
			holder.addTimeText = (TextView) convertView
					.findViewById(R.id.item_mylove_addtime_text);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.item_mylove_type_text);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.item_mylove_price_text);
			holder.nowPriceText = (TextView) convertView
					.findViewById(R.id.item_mylove_nowprice_text);
			convertView.setTag(holder);
		}
		// The holder is read back from the tag on both paths, so a fresh view and a recycled one
		// bind the same way.
		FavoriteBookHolder holder = (FavoriteBookHolder) convertView.getTag();
		bindView(items.get(position), holder);
		return convertView;
	}

	private void bindView(Books aBooks, FavoriteBookHolder holder) {
		// fill data
		ImageLoader2.getCommonImage(
				holder.boxImage,
				R.drawable.ui_homebook_item_picbox, aBooks.cover.medium);
		holder.nameText.setText(aBooks.name);
		if (aBooks.public_date != null && aBooks.public_date.length() > 0) {
			// Keeps the text up to two characters past the last hyphen, which is the day for a
			// yyyy-MM-dd prefix.
			String date = aBooks.public_date.substring(0,
					aBooks.public_date.lastIndexOf("-") + 3);
			holder.addTimeText.setText("" + date);
		}

		float price;
		// Both branches set the strike flag by the same rule; only the base price differs.
		if (ViewUtils.isBookTePrice(aBooks.public_date, aBooks.fresh_days)) {
			price = aBooks.fresh_price;
			holder.priceText.setText(price + "谷粒");
			if (ViewUtils.isBookTe(aBooks.special_start, aBooks.special_end)) {
				// The strike flag is added to the paint's existing flags, and removed otherwise.
				holder.priceText.getPaint().setFlags(holder.priceText.getPaint().getFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			} else {
				// The flag has to be cleared explicitly because the paint belongs to a reused row
				// view and may still be struck from another book.
				holder.priceText.getPaint().setFlags(holder.priceText.getPaint().getFlags()
						& ~Paint.STRIKE_THRU_TEXT_FLAG);
			}
		} else {
			price = aBooks.price;
			holder.priceText.setText(price + "谷粒");
			if (ViewUtils.isBookTe(aBooks.special_start, aBooks.special_end)) {
				holder.priceText.getPaint().setFlags(holder.priceText.getPaint().getFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			} else {
				holder.priceText.getPaint().setFlags(holder.priceText.getPaint().getFlags()
						& ~Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}

		// The chosen base price, fresh or normal, is what the discounts apply to.
		isLogineZhe(aBooks, holder.nowPriceText, price);

		// 是否选中
		if (aBooks.choose) {
			holder.chooseImage.setImageResource(R.drawable.ui_mylove_selected);
		} else {
			holder.chooseImage
					.setImageResource(R.drawable.ui_mylove_unselected);
		}
	}

	/**
	 * Writes a rate and a discounted price into nowPriceText when any discount applies, and blanks
	 * it otherwise. Example: price 20, an open special window with discount 0.8, and a member
	 * discount of 0.9. The price becomes 20*0.8*0.9 = 14.4 and zhekou becomes 0.72, so zhekou1 is
	 * 7.2 and the text reads "7折  14.4谷粒".
	 */
	public void isLogineZhe(Books aBooks, TextView nowPriceText, float price) {
		boolean isZhekou = ViewUtils.isBookTe(aBooks.special_start,
				aBooks.special_end);
		float zhekou = isZhekou ? aBooks.special_discount : 1f;
		// zhekou starts at special_discount only while the sale window is open, else at 1. Only
		// price is multiplied inside this check.
		if (isZhekou) {
			price = price * zhekou;
		}
		// 用户折扣
		if (com.calnorio.calnorio.UserDataLoader.userInfo != null
				&& com.calnorio.calnorio.UserDataLoader.userInfo.member_service.book_discount > 0
				&& com.calnorio.calnorio.UserDataLoader.userInfo.member_service.book_discount < 1f) {
			// The member discount counts only when it is strictly between 0 and 1. It is applied
			// both to the price and to the rate shown.
			price = price * com.calnorio.calnorio.UserDataLoader.userInfo.member_service.book_discount;
			zhekou = zhekou * com.calnorio.calnorio.UserDataLoader.userInfo.member_service.book_discount;
		}
		// The rate is shown on a 10 scale. A result of 10 means no discount at all, and the check
		// below then blanks the text.
		float zhekou1 = 10 * zhekou;
		BigDecimal bd = new BigDecimal(zhekou1);
		BigDecimal bd1 = new BigDecimal(price);
		// The price is rounded half-up to two decimals, for example 14.4f becomes 14.40 before it
		// is turned back into a float.
		float pricee = bd1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		// intValue drops the fraction after rounding, so a rate of 7.25 is shown as 7.
		int zhekouInt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).intValue();

		if (zhekou1 < 10) {
			nowPriceText.setText(zhekouInt + "折  " + pricee + "谷粒");
		} else {
			nowPriceText.setText("");
		}
	}
}
