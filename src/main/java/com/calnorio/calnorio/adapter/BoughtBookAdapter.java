/*
 * Renders bought books with cover, name, purchase day, authors and an add-to-shelf label. For each
 * row, shelfIds decides whether the label is a black tappable "add" action or a greyed "already
 * added" state. A tap goes through AddBookClickListener to the content API, and the reply calls
 * markAsOnShelf to restyle that same label. The view fields are shared and reassigned on every
 * getView, so they only refer to the row bound last.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.util.ArrayList;

public class BoughtBookAdapter extends BaseListAdapter<Books> {
	private TextView nameText;
	private TextView addShelfText;
	private TextView authorText;
	private TextView buyTimeText;
	private ImageView coverImage;

	/**
	 * Ids of books already on the shelf, matched with contains against each book's id on every
	 * bind.
	 */
	private ArrayList<Integer> shelfIds;
	private Context context7;

	public BoughtBookAdapter(Context context, ArrayList<Integer> shelfIds) {
		super(context);
		this.context7 = context;
		this.shelfIds = shelfIds;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_yijbuy,
					null);
		}
		// Views are fetched through ViewHolder.getViewID on every call, whether the row is new or
		// recycled.
		coverImage = ViewHolder.getViewID(view,
				R.id.item_yijbuy_image);
		nameText = ViewHolder.getViewID(view,
				R.id.item_yijbuy_name_text);
		buyTimeText = ViewHolder.getViewID(view,
				R.id.item_yijbuy_buytime_text);
		authorText = ViewHolder.getViewID(view,
				R.id.item_yijbuy_aouter_text);
		addShelfText = ViewHolder.getViewID(view,
				R.id.item_yijbuy_addbook_text);

		ImageLoader2.getCommonImage(coverImage,
				R.drawable.ui_homebook_item_picbox, items.get(position).cover.medium);
		nameText.setText(items.get(position).name);
		if (items.get(position).my != null
				&& items.get(position).my.bought_time != null && items.get(position).my.bought_time.length() > 0) {
			// Cuts the time two characters past its last hyphen, which keeps the day. For a value
			// shaped like yyyy-MM-dd HH:mm:ss, the last hyphen sits before dd, so the cut ends
			// right after dd.
			String date = items.get(position).my.bought_time.substring(
					0,
					items.get(position).my.bought_time
							.lastIndexOf("-") + 3); // 截取到天
			buyTimeText.setText("" + date);
		}
		if (items.get(position).authors != null && items.get(position).authors.size() > 0) {
			// Joins the author names with slashes, then drops the trailing one. For example,
			// authors A and B build "A/B/", which then becomes "A/B".
			StringBuffer authorName = new StringBuffer();
			for (Authors author : items.get(position).authors) {
				authorName.append(author.name);
				authorName.append("/");
			}
			authorText.setText("作者:   "
					+ authorName.toString().substring(0, authorName.toString().length() - 1));
		}
		// Books on the shelf get a grey label with no icon and no listener. Other books get a
		// black label whose listener carries this row's position.
		if(shelfIds.contains(items.get(position).id)){
			// Clears the top icon that markAsOnShelf may have put on a reused label.
			addShelfText.setCompoundDrawables(null, null, null, null);
			addShelfText.setText("已加入书架");
			addShelfText.setTextColor(0xffe2e2e2);
			// Removing the listener matters because a reused label may still carry one from a row
			// that was not on the shelf.
			addShelfText.setOnClickListener(null);
		}else{
			addShelfText.setText("加入书架");
			addShelfText.setTextColor(this.context7.getResources().getColor(R.color.black));
			addShelfText.setOnClickListener(new AddBookClickListener(this, position));
		}
		return view;
	}

	/**
	 * 标记已加入书架
	 */
	final void markAsOnShelf(TextView addText) {
		// Called by AddBookResponseListener once the server accepts the add, and needs the context
		// to be an Activity. Unlike the on-shelf branch in getView, it puts the shelf icon above
		// the text.
		Drawable check = new ViewUtils((Activity) context).setTextDrawable(R.drawable.ui_bookdetail_shelf2);
		addText.setCompoundDrawables(null, check, null, null);
		addText.setText("已加入书架");
		addText.setTextColor(0xffe2e2e2);
	}
}
