/*
 * Binds book rows for a home list, reusing row views through a BookNewsHolder stored in the view
 * tag. For each book it fills the name, short comment, authors, date and cover. It also switches
 * markers on or off according to the price, the special-price window, the level, the open
 * countdown and the user's bought and listened flags.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.util.List;

public class HomeBookNewsAdapter extends BaseListAdapter<Books> {

	public HomeBookNewsAdapter(Context context) {
		super(context);
	}

	public HomeBookNewsAdapter(Context context, List<Books> items, OtherMenu.IntentActivity activity) {
		super(context);
		this.items = items;
	}

	public HomeBookNewsAdapter(Context context, OtherMenu.IntentActivity activity) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up only when a row is first inflated. A reused row gets each field set
		// again below, which is why every branch sets both the visible and the hidden state.
		BookNewsHolder holder = null;
		if (convertView == null) {
			holder = new BookNewsHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_homebooknews, null);
			holder.freeLayout = ViewHolder.getViewID(convertView, R.id.item_booknew_mianfei);
			holder.nameText = ViewHolder.getViewID(convertView, R.id.homebook_item_name);
			holder.contentText = ViewHolder.getViewID(convertView, R.id.homebook_item_content);
			holder.userText = ViewHolder.getViewID(convertView, R.id.homebook_item_user);
			holder.featuredImage = ViewHolder.getViewID(convertView, R.id.homebook_item_jx_image);
			holder.coverImage = ViewHolder.getViewID(convertView, R.id.homebook_item_image);
			holder.dateText = ViewHolder.getViewID(convertView, R.id.homebook_item_date);
			holder.dateYearsText = ViewHolder.getViewID(convertView, R.id.homebook_item_dateyears);
			holder.reserveImage = ViewHolder.getViewID(convertView, R.id.homebook_item_yuy_image);
			holder.tagText = ViewHolder.getViewID(convertView, R.id.item_booknew_mianfei_tv1);
			holder.tagSubText = ViewHolder.getViewID(convertView, R.id.item_booknew_mianfei_tv2);
			holder.buyText = ViewHolder.getViewID(convertView, R.id.homebook_item_isBuy);
			convertView.setTag(holder);
		} else {
			holder = (BookNewsHolder) convertView.getTag();
		}
		// Prefixing with "" makes a null name appear as the text null instead of throwing.
		holder.nameText.setText("" + items.get(position).name);
		holder.contentText.setText("" + items.get(position).short_comment);
		if (items.get(position).my != null) {
			if (items.get(position).my.bought) {
				holder.buyText.setVisibility(View.VISIBLE);
			} else {
				holder.buyText.setVisibility(View.GONE);
			}
		} else {
			holder.buyText.setVisibility(View.GONE);
		}
		// An include_origin of 0 hides the featured image, and any other value shows it.
		if (items.get(position).include_origin == 0) {
			holder.featuredImage.setVisibility(View.GONE);
		} else {
			holder.featuredImage.setVisibility(View.VISIBLE);
		}
		// Only level 1 books show a countdown, and only when getOpenDays is non-zero and the user
		// has not bought the book; a count of 3 shows 3天后开放. Every other case clears the text.
		if (items.get(position).level == 1) {
			int day = ViewUtils.getOpenDays(items.get(position).public_date);
			if (day != 0) {
				if (items.get(position).my != null) {
					if (items.get(position).my.bought) {
						holder.dateYearsText.setText("");
					} else {
						holder.dateYearsText.setText(day + "天后开放");
					}
				} else {
					holder.dateYearsText.setText(day + "天后开放");
				}
			} else {
				holder.dateYearsText.setText("");
			}
		} else {
			holder.dateYearsText.setText("");
		}
		// The reserve marker follows the user's listened value and is hidden when there is no user
		// data.
		if (items.get(position).my != null) {
			if (items.get(position).my.listened != null) {
				holder.reserveImage.setVisibility(View.VISIBLE);
			} else {
				holder.reserveImage.setVisibility(View.GONE);
			}
		} else {
			holder.reserveImage.setVisibility(View.GONE);
		}

		// A price of exactly 0 shows the 免费 tag; otherwise a book inside its special window shows
		// 特价, and the tag is hidden when neither holds.
		if (items.get(position).price == 0.0f) {
			holder.freeLayout.setVisibility(View.VISIBLE);
			holder.tagText.setText("免");
			holder.tagSubText.setText("费");
		} else {
			if (ViewUtils.isBookTe(items.get(position).special_start, items.get(position).special_end)) {
				holder.freeLayout.setVisibility(View.VISIBLE);
				holder.tagText.setText("特");
				holder.tagSubText.setText("价");
			} else {
				holder.freeLayout.setVisibility(View.GONE);
			}
		}

		// Joins author names with slashes and drops the trailing one, so authors A and B give 作者:
		// A/B.
		if (items.get(position).authors != null) {
			StringBuffer buff = new StringBuffer();
			for (Authors auther : items.get(position).authors) {
				buff.append(auther.name).append("/");
			}
			if (buff.length() > 0) {
				holder.userText.setText("作者:    " + buff.toString().substring(0, buff.toString().length() - 1));
			}
		}
		// Keeps public_date up to two characters past its last hyphen, which cuts any time part
		// off a year-month-day string.
		holder.dateText.setText(""
				+ items.get(position).public_date.substring(0, items.get(position).public_date.lastIndexOf("-") + 3));
		// The cover is loaded from its medium-size image.
		ImageLoader2.getBookImage(holder.coverImage, items.get(position).cover.medium);
		return convertView;
	}
}
