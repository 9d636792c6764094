/*
 * Binds collected items, all held as Authors, into item_mycollect rows. collectType picks the
 * image style and counters for each row. lanmu shows the cover, the new short-text count and the
 * favorites count. chup and the default case show the avatar with book and short-text counts and
 * votes; the default draws the avatar as a circle. Rows are reused through a CollectHolder kept in
 * the view tag.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.util.List;

public class CollectAdapter extends BaseListAdapter<Authors> {

	/**
	 * Stays null unless a constructor sets it, and a null type falls into the author branch of
	 * getView.
	 */
	private OtherMenu.IntentActivity collectType = null;

	/**
	 * With this constructor collectType is null, so every row uses the author layout.
	 */
	public CollectAdapter(Context context) {
		super(context);
	}

	public CollectAdapter(Context context,
			OtherMenu.IntentActivity collectType) {
		super(context);
		this.collectType = collectType;
	}

	public CollectAdapter(Context context, List<Authors> items,
			OtherMenu.IntentActivity collectType) {
		super(context);
		// Stores the given list reference as the adapter's items.
		this.items = items;
		this.collectType = collectType;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CollectHolder holder;
		if (view == null) {
			holder = new CollectHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_mycollect, null);
			holder.imageView = ViewHolder.getViewID(
					view, R.id.item_mycollect_imageview);
			holder.dianImageView = ViewHolder.getViewID(view,
					R.id.item_mycollect_dian_imageview);
			holder.nameText = ViewHolder.getViewID(view,
					R.id.item_mycollect_name_text);
			holder.numberText = ViewHolder.getViewID(view,
					R.id.item_mycollect_number_text);
			holder.collectText = ViewHolder.getViewID(view,
					R.id.item_mycollect_numbercollect_text);
			view.setTag(holder);
		} else {
			holder = (CollectHolder) view.getTag();
		}
		holder.nameText.setText(items.get(position).name);
		if (items.get(position).avatar == null) {
			// Putting an empty Cover on the item itself lets the chup and author branches read
			// avatar.medium without a null check.
			items.get(position).avatar = new Cover(); // 防止为空
		}
		// 收藏的栏目
		if (collectType == OtherMenu.IntentActivity.lanmu) {
			// This branch checks cover for null separately, because only avatar was filled in
			// above.
			ImageLoader2.getCommonImage(holder.imageView,
					R.drawable.ui_homebook_item_picbox,
					items.get(position).cover == null ? null
							: items.get(position).cover.medium);
			holder.numberText.setText("短文"
					+ items.get(position).new_essaies_count);
			holder.collectText.setText(items.get(position).favorites_count
					+ "人收藏");
		} else if (collectType == OtherMenu.IntentActivity.chup) { // 收藏的出品人
			ImageLoader2.getCommonImage(holder.imageView,
					R.drawable.ui_homebook_item_picbox,
					items.get(position).avatar.medium);
			// Counts are joined into text as they are, for example "图书 3  短文 5".
			holder.numberText.setText("图书 "
					+ items.get(position).books_count + "  "
					+ "短文 " + items.get(position).essaies_count);
			holder.collectText.setText(items.get(position).votes_count
					+ "人收藏");
		} else { // 收藏的作者
			ImageLoader2.getCircleAvatarImage(holder.imageView,
					R.drawable.ui_homebook_item_picbox,
					items.get(position).avatar.medium);
			holder.numberText.setText("图书 "
					+ items.get(position).books_count + "  "
					+ "短文 " + items.get(position).essaies_count);
			holder.collectText.setText(items.get(position).votes_count
					+ "人收藏");
		}
		return view;
	}

}
