/*
 * Binds the user's Books to item_mybook tiles with cover, name, listening progress and a purchased
 * label. Delete mode is read from the static MyBookActivity.isDeleteMode on each bind. In that
 * mode covers are dimmed and a tap toggles the book's choose flag through MyBookItemClickListener.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.MyBookActivity;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.util.image.ImageLoader2;
import com.calnorio.calnorio.util.TimeUtil;

public class MyBookAdapter extends BaseListAdapter<Books> {

	public MyBookAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyBookViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new MyBookViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mybook, null);
			viewHolder.itemLayout = ViewHolder.getViewID(convertView, R.id.item_layout);
			viewHolder.coverImage = ViewHolder.getViewID(convertView, R.id.item_imageview);
			viewHolder.nameText = ViewHolder.getViewID(convertView, R.id.item_name);
			viewHolder.contentText = ViewHolder.getViewID(convertView, R.id.item_content);
			viewHolder.chooseImage = ViewHolder.getViewID(convertView, R.id.item_choose);
			viewHolder.buyText = ViewHolder.getViewID(convertView, R.id.item_buy);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyBookViewHolder) convertView.getTag();
		}

		Books book = items.get(position);
		ImageLoader2.getCommonImage(viewHolder.coverImage, R.drawable.ui_homebook_item_picbox, book.cover.medium);
		// The purchased label is shown for bookcase state 1 and hidden for other states; a missing
		// bookcase leaves it unchanged.
		if (book.bookcase != null) {
			if (book.bookcase.state == 1) {
				viewHolder.buyText.setVisibility(View.VISIBLE);
				viewHolder.buyText.setText("已购买");
			} else {
				viewHolder.buyText.setVisibility(View.GONE);
			}
		}

		// is_check takes priority over saved progress.
		if (book.is_check) {
			viewHolder.contentText.setText("正在收听");
		} else {
			// A missing bookcase or a zero position counts as not yet listened.
			if (book.bookcase == null || book.bookcase.progress_pos == 0) {
				viewHolder.contentText.setText("未听");
			} else {
				String secstring = "";
				// The chapter part is added only when nonzero: chapter 2, item 3 gives 听至第2章3篇
				// followed by the formatted position; chapter 0 gives 听至第3篇.
				if (book.bookcase.progress_chapter != 0) {
					secstring = book.bookcase.progress_chapter + "章";
				}
				String string = "听至第" + secstring + book.bookcase.progress_idx + "篇"
						+ TimeUtil.secToSec(book.bookcase.progress_pos);
				viewHolder.contentText.setText(string);
			}
		}

		viewHolder.nameText.setText(book.name);

		if (MyBookActivity.isDeleteMode) {
			if (book.choose) {
				viewHolder.chooseImage.setImageResource(R.drawable.ui_book_choose_white);
			} else {
				viewHolder.chooseImage.setImageResource(R.drawable.ui_book_unchoose_white);
			}
			// Sets a semi-transparent black background on the cover view while in delete mode.
			viewHolder.coverImage.setBackgroundColor(Color.parseColor("#80000000"));
			viewHolder.chooseImage.setVisibility(View.VISIBLE);
			// The cover listener is attached only in delete mode and carries the bound position.
			viewHolder.coverImage.setOnClickListener(new MyBookItemClickListener(this, position));
		} else {
			viewHolder.coverImage.setBackgroundColor(Color.TRANSPARENT);
			viewHolder.chooseImage.setVisibility(View.GONE);
		}

		return convertView;
	}

}
