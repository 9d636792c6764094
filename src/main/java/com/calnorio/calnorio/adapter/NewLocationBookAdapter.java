/*
 * Binds Books to item_newlocationbook rows with cover, name, author line and downloaded count.
 * edit shows or hides the selection marks on the rows by refreshing the list, and each mark's
 * drawable follows its book's is_check.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;

public class NewLocationBookAdapter extends BaseListAdapter<Books> {

	private boolean editMode = false;

	 public NewLocationBookAdapter(Context context) {
		super(context);
	}

	/**
	 * Only sets the flag; visible rows change on the rebind that notifyDataSetChanged triggers.
	 */
	public void edit(boolean edit) {
		this.editMode = edit;	
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewLocationBookViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_newlocationbook,
					null);
			viewHolder = new NewLocationBookViewHolder(this);
			viewHolder.chooseImage = (ImageView)convertView.findViewById(R.id.choose_image);
			viewHolder.thumbImage = (ImageView)convertView.findViewById(R.id.thum_img);
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.name_text);
			viewHolder.authorText = (TextView)convertView.findViewById(R.id.author_text);
			viewHolder.downloadCountText = (TextView)convertView.findViewById(R.id.download_count_text);
		
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (NewLocationBookViewHolder)convertView.getTag();
		}
		
		// The item is read fresh on each bind, so a recycled row picks up the book now at its
		// position.
		final Books book = items.get(position);
		if(editMode){
			viewHolder.chooseImage.setVisibility(View.VISIBLE);
		}else{
			viewHolder.chooseImage.setVisibility(View.GONE);
		}
		if(book.is_check){
			viewHolder.chooseImage.setImageResource(R.drawable.ui_mylove_selected);
		}else{
			viewHolder.chooseImage.setImageResource(R.drawable.ui_mylove_unselected);
		}
		
		// Reads cover.large directly, so each book here is expected to carry a cover.
		ImageLoader2.getCommonImage(viewHolder.thumbImage,R.drawable.ui_homebook_item_picbox, items.get(position).cover.large);
		
		viewHolder.nameText.setText(book.name);
		// Author names come from AuthorUtils.getAuthorName after a fixed 作者: prefix.
		viewHolder.authorText.setText("作者:"+AuthorUtils.getAuthorName(book.authors));
		// Shows downloaded over total, for example 3 of 10 audios as 3/10.
		viewHolder.downloadCountText.setText(String.valueOf(book.downloaded_audios_count)+"/"+book.audios_count);

		return convertView;
	}

}
