/*
 * Binds Authors to item_allfind rows and picks the image style from the IntentActivity type given
 * at construction: circular avatars with a default head for author and zhubo, and a rectangular
 * image for chup.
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
import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.util.List;

public class AuthorAdapter extends BaseListAdapter<Authors>{
	
	/**
	 * Reassigned from the current row on every getView call, so these fields hold only the views
	 * of the last row bound.
	 */
	private ImageView avatarView;
	private TextView nameView, countView;
	private OtherMenu.IntentActivity type;

	public AuthorAdapter(Context context, List<Authors> list, OtherMenu.IntentActivity type) {
		super(context);
		this.items = list;
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_allfind, null);
		}
		nameView = (TextView) ViewHolder.getViewID(convertView, R.id.homebook_item_name);
		countView = (TextView) ViewHolder.getViewID(convertView, R.id.item_allfind_aouter_text);
		avatarView = (ImageView) ViewHolder.getViewID(convertView, R.id.item_allfind_image);
		// Stores an empty Cover in the list item itself when it has none, so avatar.medium can be
		// read here, and on later binds, without a null check.
		if (items.get(position).avatar == null) {
			items.get(position).avatar = new Cover();
		}
		
		switch (type) {
		case author:
			ImageLoader2.getCircleAvatarImage(avatarView, R.drawable.user_default_head,
						items.get(position).avatar.medium);
			break;
		case zhubo:
			ImageLoader2.getCircleAvatarImage(avatarView, R.drawable.user_default_head,
					items.get(position).avatar.medium);
			break;
		case chup:
			ImageLoader2.getCommonImage(avatarView, R.drawable.ui_homebook_item_picbox,
					items.get(position).avatar.medium);
		default:
			break;
		}
		// Concatenating with an empty string turns the value into text, so a null name shows as
		// null.
		nameView.setText(items.get(position).name + "");
		// Books and essays share one line; for example 3 books and 5 essays give 3图书/5短文.
		countView.setText(items.get(position).books_count + "图书"
				+ "/" + items.get(position).essaies_count + "短文");
		countView.setTextColor(0xffb8ab6e);
		return convertView;
	}
	
}
