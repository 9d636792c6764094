/*
 * Binds Categories to item_hot rows in one of several layouts, chosen by the IntentActivity type
 * fixed at construction. getView inflates the row views once per recycled view and caches them in
 * a CategoryViewHolder. bindByType then sets gravity, visibility, text and image for that type,
 * and the author and zhubo types share bindCategory. Two types add behaviour: jingdbook asks the
 * server through isBuy and BuyStatusListener whether the item was bought, and jingdessay gives the
 * play button an EssayClickListener that hands every item's audio to a play list. A null type only
 * left-aligns the row and hides the count.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.image.ImageLoader2;

/**
 * List adapter for category-style rows; the OtherMenu.IntentActivity type decides how each row is
 * laid out and filled.
 */
public class CategoryAdapter extends BaseListAdapter<Categories> {
	/**
	 * Package-private so EssayClickListener can pass it to PlayListLoader; it is also used here to
	 * look up dimensions.
	 */
	Activity activity;
	
	private OtherMenu.IntentActivity type;
	
	public CategoryAdapter(Activity activity, OtherMenu.IntentActivity type) {
		super(activity);
		this.activity = activity;
		this.type = type;
	}
	
	private void bindByType(CategoryViewHolder viewHolder, View convertView,
			int position) {
		// Each case sets gravity on all three text views itself, because a recycled row may still
		// carry the settings of an earlier bind.
		switch (type) {
		case author:
			viewHolder.nameView.setGravity(Gravity.CENTER);
			viewHolder.countView.setGravity(Gravity.CENTER);
			viewHolder.descriptionView.setGravity(Gravity.CENTER);
			bindCategory(viewHolder, position);
			break;
		case zhubo:
			viewHolder.nameView.setGravity(Gravity.CENTER);
			viewHolder.countView.setGravity(Gravity.CENTER);
			viewHolder.descriptionView.setGravity(Gravity.CENTER);
			bindCategory(viewHolder, position);
			break;
		case chup:
			viewHolder.nameView.setGravity(Gravity.CENTER);
			viewHolder.countView.setGravity(Gravity.CENTER);
			viewHolder.descriptionView.setGravity(Gravity.CENTER);
			viewHolder.nameView.setText(items.get(position).name);
			// 有无更新数目
			if (!SharedPrefs.isEmpty(items.get(position).id + "")) {
				viewHolder.countView
						.setText(SharedPrefs.getInt(items.get(position).id + "")
								- items.get(position).books_count + "图书");
			} else {
				viewHolder.countView.setText(items.get(position).books_count
						+ "图书");
			}
			viewHolder.descriptionView
					.setText(items.get(position).description);
			viewHolder.descriptionView.setTextColor(0xff606569);
			// Only rows that have a cover get the square hot_item_side size and an image load.
			if (items.get(position).cover != null) {
				int side = activity.getResources().getDimensionPixelSize(
						R.dimen.hot_item_side);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						side, side);
				viewHolder.imageView.setLayoutParams(lp);
				ImageLoader2.getBookImage(viewHolder.imageView,
						items.get(position).cover.medium);
			}
			break;
		// The book and essay rows put the total in the name line and the new-item count in the
		// description; for example books_count 40 and new_books_count 3 give 图书 40 and 更新  3.
		case book:
			viewHolder.nameView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.countView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.descriptionView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.itemLayout.setGravity(Gravity.LEFT);
			viewHolder.countView.setVisibility(View.GONE);
			viewHolder.nameView.setText("图书 " + items.get(position).books_count);
			viewHolder.descriptionView.setText("更新  "
					+ items.get(position).new_books_count);
			if (items.get(position).cover != null) {
				ImageLoader2.getBookImage(viewHolder.imageView,
						items.get(position).cover.medium);
			}
			break;
		case essay:
			viewHolder.nameView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.countView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.descriptionView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.itemLayout.setGravity(Gravity.LEFT);
			viewHolder.countView.setVisibility(View.GONE);
			viewHolder.nameView.setText("音频 " + items.get(position).essaies_count);
			viewHolder.descriptionView.setText("更新 "
					+ items.get(position).new_essaies_count);
			if (items.get(position).cover != null) {
				ImageLoader2.getBookImage(viewHolder.imageView,
						items.get(position).cover.medium);
			}
			break;
		case jingdbook:
			viewHolder.nameView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.countView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.descriptionView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.itemLayout.setGravity(Gravity.LEFT);
			viewHolder.countView.setVisibility(View.GONE);
			viewHolder.nameView.setText(items.get(position).name);
			viewHolder.descriptionView.setTextColor(0xff999999);
			viewHolder.descriptionView
					.setText(items.get(position).description);
			if (items.get(position).cover != null) {
				ImageLoader2.getBookImage(viewHolder.imageView,
						items.get(position).cover.medium);
			}
			// Starts an asynchronous purchase check, which isBuy skips when
			// UserDataLoader.userInfo is null.
			isBuy(viewHolder.buyView, items.get(position).id);
			break;
		case jingdessay:
			viewHolder.nameView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.countView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.descriptionView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.itemLayout.setGravity(Gravity.LEFT);
			viewHolder.countView.setVisibility(View.GONE);
			viewHolder.nameView.setText(items.get(position).name);
			viewHolder.descriptionView.setTextColor(0xff999999);
			viewHolder.descriptionView
					.setText(items.get(position).description);
			if (items.get(position).cover != null) {
				// jingdessay loads the large cover, where the other types load medium.
				ImageLoader2.getBookImage(viewHolder.imageView,
						items.get(position).cover.large);
			}
			viewHolder.playView.setVisibility(View.VISIBLE);
			// The listener keeps this row's position, so a tap passes the tapped item's id
			// together with every item's audio.
			viewHolder.playView.setOnClickListener(new EssayClickListener(this, position));
			break;
		case mybook:
			viewHolder.nameView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.countView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.descriptionView.setGravity(Gravity.LEFT | Gravity.CENTER);
			viewHolder.itemLayout.setGravity(Gravity.LEFT);
			viewHolder.countView.setVisibility(View.GONE);
			// mybook only adjusts layout and shows buyView; no text or image is set in this case.
			viewHolder.buyView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills name, count, description and cover for the author and zhubo rows. The count uses the
	 * same saved-value difference as chup, and the figure after 图书/ comes from ratings: a saved 8,
	 * books_count 5 and ratings 2 give 3图书/2短文.
	 */
	private void bindCategory(CategoryViewHolder viewHolder, int position) {
		viewHolder.nameView.setText(items.get(position).name);
		// 有无更新数目
		if (!SharedPrefs.isEmpty(items.get(position).id + "")) {
			viewHolder.countView
					.setText(SharedPrefs.getInt(items.get(position).id + "")
							- items.get(position).books_count + "图书/"
							+ items.get(position).ratings + "短文");
		} else {
			viewHolder.countView.setText(items.get(position).books_count
					+ "图书/" + items.get(position).ratings + "短文");
		}
		viewHolder.descriptionView.setText(items.get(position).description);
		viewHolder.descriptionView.setTextColor(0xff606569);
		if (items.get(position).cover != null) {
			// Image shape and size depend on type. Author and zhubo get a circular avatar with a
			// default head at hot_item_side, chup gets a square book image at the same size, and
			// any other type gets a book image at lingyu_item_side.
			if (type == OtherMenu.IntentActivity.author || type==OtherMenu.IntentActivity.zhubo) {
				int side = activity.getResources().getDimensionPixelSize(
						R.dimen.hot_item_side);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						side, side);
				viewHolder.imageView.setLayoutParams(lp);
				ImageLoader2.getCircleAvatarImage(viewHolder.imageView,
						R.drawable.user_default_head,
						items.get(position).cover.medium);
			} else if (type == OtherMenu.IntentActivity.chup) {
				int side = activity.getResources().getDimensionPixelSize(
						R.dimen.hot_item_side);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						side, side);
				viewHolder.imageView.setLayoutParams(lp);
				ImageLoader2.getBookImage(viewHolder.imageView,
						items.get(position).cover.medium);
			}else {
				int side = activity.getResources().getDimensionPixelSize(
						R.dimen.lingyu_item_side);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						side, side);
				viewHolder.imageView.setLayoutParams(lp);
				ImageLoader2.getBookImage(viewHolder.imageView,
						items.get(position).cover.medium);
			}

		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder viewHolder;
		// Inflation and the nine view lookups run once per new row; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			viewHolder = new CategoryViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_hot, null);
			viewHolder.itemLayout = (LinearLayout) ViewHolder.getViewID(
					convertView, R.id.item_layout);
			viewHolder.imageView = (ImageView) ViewHolder.getViewID(
					convertView, R.id.item_imageview);
			viewHolder.nameView = (TextView) ViewHolder.getViewID(convertView,
					R.id.item_name);
			viewHolder.countView = (TextView) ViewHolder.getViewID(convertView,
					R.id.item_aouter);
			viewHolder.descriptionView = (TextView) ViewHolder.getViewID(
					convertView, R.id.item_content);
			viewHolder.playView = (ImageView) ViewHolder.getViewID(convertView,
					R.id.to_play_img);
			viewHolder.layout = (RelativeLayout) ViewHolder.getViewID(
					convertView, R.id.layout);
			viewHolder.chooseView = (ImageView) ViewHolder.getViewID(
					convertView, R.id.item_choose);
			viewHolder.buyView = (TextView) ViewHolder.getViewID(convertView,
					R.id.item_buy);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) convertView.getTag();
		}

		// With no type, the row is only left-aligned and its count hidden; no item data is written
		// into it.
		if (type != null) {
			bindByType(viewHolder, convertView, position);
		} else {
			viewHolder.itemLayout.setGravity(Gravity.LEFT);
			viewHolder.countView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Does nothing without user info. Otherwise BookApi requests the privileges for bookID, and
	 * BuyStatusListener shows or hides view when the reply arrives. The cast needs context to be
	 * an Activity.
	 */
	public void isBuy(final View view, final int bookID) {
		if (UserDataLoader.userInfo != null) {
			BookApi bookApi = new BookApi((Activity) context);
			bookApi.getMypPrivilege(new BuyStatusListener(this, view), "" + bookID);
		}
	}

}
