/*
 * Binds overall-ranking rows with each book's name, comment, authors, trimmed date, one-based rank
 * and cover, plus a badge shown when include_origin is non-zero. A BookViewHolder2 is created and
 * stored as the view's tag only when a row is inflated. Recycled rows read the holder back from
 * that tag, so each row view keeps one holder for its whole life.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.util.List;

public class BookZongAdapter extends BaseListAdapter<Books> {

	public BookZongAdapter(Context context) {
		super(context);
	}

	public BookZongAdapter(Context context, List<Books> items) {
		super(context);
		this.items = items;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BookViewHolder2 holder = null;
		if (convertView == null) {
			holder = new BookViewHolder2();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_rankzong, null);

			holder.rankText = (TextView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_rank_text);
			holder.titleText = (TextView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_name);
			holder.contentText = (TextView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_content);
			holder.userText = (TextView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_user);
			holder.jxImage = (ImageView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_jx_image);
			holder.coverImage = (ImageView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_image);
			holder.dateText = (TextView) ViewHolder.getViewID(convertView,
					R.id.homebook_item_date);
			convertView.setTag(holder);
		} else {
			holder = (BookViewHolder2) convertView.getTag();
		}
		// Visibility is set in both branches, so a recycled row never keeps the previous book's
		// badge state.
		if (items.get(position).include_origin == 0) {
			holder.jxImage.setVisibility(View.GONE);
		} else {
			holder.jxImage.setVisibility(View.VISIBLE);
		}
		holder.titleText.setText(items.get(position).name + "");
		holder.contentText.setText(items.get(position).comment + "");
		StringBuffer authorName = new StringBuffer();
		// With a null or empty author list, userText is not touched for this bind.
		if (items.get(position).authors != null
				&& items.get(position).authors.size() > 0) {
			for (Authors author : items.get(position).authors) {
				authorName.append(author.name).append("/");
			}
			holder.userText.setText("作者:"
					+ authorName.toString().substring(0,
							authorName.toString().length() - 1));

		}

		// The length check keeps an empty date away from substring; the cut keeps two characters
		// past the last hyphen, e.g. "2015-03-08 10:00" becomes "2015-03-08".
		if (items.get(position).public_date != null
				&& items.get(position).public_date.length() > 0) {
			String date1 = items.get(position).public_date.substring(0,
					items.get(position).public_date.lastIndexOf("-") + 3);
			holder.dateText.setText("" + date1);
		}
		// One-based rank taken from the list position.
		holder.rankText.setText("NO." + (position + 1));

		ImageLoader2.getCommonImage(holder.coverImage,
				R.drawable.ui_homebook_item_picbox, items.get(position).cover.small);
		return convertView;
	}
}
