/*
 * Binds Authors to rows of item_locationauthor, showing name, selection mark, cover and downloaded
 * counts. The LocationSong type given at construction picks which LocalAudioStore queries fill the
 * count line; edit toggles the selection marks by refreshing the list.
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
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.util.image.ImageLoader2;
import com.calnorio.calnorio.util.OtherMenu;

public class AuthorAdapter2 extends BaseListAdapter<Authors> {
	/**
	 * ui_mylove_unselected 未选中
	 * ui_mylove_selected 选中
	 ***/
	private boolean editMode = false;
	/**
	 * Fixed at construction; only author and boyin write a count line, and any other type leaves
	 * countText untouched.
	 */
	private OtherMenu.LocationSong locationType;

	public AuthorAdapter2(Context context, OtherMenu.LocationSong locationType) {
		super(context);
		this.locationType = locationType;
	}

	/**
	 * Takes effect through notifyDataSetChanged, which rebinds every visible row.
	 */
	public void edit(boolean edit) {
		this.editMode = edit;	
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AuthorViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_locationauthor,	null);
			viewHolder = new AuthorViewHolder(this);
			viewHolder.chooseImage = (ImageView)convertView.findViewById(R.id.item_mylove_choose_image);
			viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.item_allfind_cicrlimage);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.homebook_item_name);// 作者名称
			viewHolder.countText = (TextView) convertView.findViewById(R.id.item_allfind_aouter_text);// 个数
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AuthorViewHolder) convertView.getTag();
		}
		
		final Authors book = items.get(position);
		viewHolder.nameText.setText(book.name); // 设置名称

		if(editMode){
			viewHolder.chooseImage.setVisibility(View.VISIBLE);
		}else{
			viewHolder.chooseImage.setVisibility(View.GONE);
		}
		// The selected or unselected drawable is set from is_check in both modes; edit mode only
		// decides visibility.
		if(book.is_check){
			viewHolder.chooseImage.setImageResource(R.drawable.ui_mylove_selected);
		}else{
			viewHolder.chooseImage.setImageResource(R.drawable.ui_mylove_unselected);
		}
		
		// Opens a new LocalAudioStore for each query and joins the two results as books / essays,
		// for example 2本图书 / 5篇短文.
		if (locationType == OtherMenu.LocationSong.author) {// 听书 已经下载 的个数
			viewHolder.countText
					.setText(new LocalAudioStore(context)
							.getLocationAuoterBook(items.get(position).id + "")
							+ "本图书"
							+ " / "
							+ new LocalAudioStore(context)
									.getLocationAuoterEssay(items.get(position).id+ "") + "篇短文");

		} else if (locationType == OtherMenu.LocationSong.boyin) {// 播音 已经下载 的个数

			// Here the counts are list sizes from the recorder queries, keyed by the same id
			// turned into a string.
			viewHolder.countText
					.setText(new LocalAudioStore(context)
							.getAllLocationDataAouterRecodeBook(items.get(position).id + "").size()
							+ "本图书"
							+ " / "
							+ new LocalAudioStore(context)
									.getAllLocationDataRecodeID(items.get(position).id + "").size() + "篇短文");
		}

		// Loads the large cover into the row's image with the picbox drawable as placeholder.
		if (items.get(position).cover != null) {
			ImageLoader2.getCommonImage(viewHolder.coverImage,
					R.drawable.ui_homebook_item_picbox,
					items.get(position).cover.large); // 最终设置好了图片
		} else {
			// A load still pending for the recycled row is dropped, and the placeholder shows.
			ImageLoader2.getCommonImage(viewHolder.coverImage,
					R.drawable.ui_homebook_item_picbox, null);
		}

		return convertView;
	}
}
