/*
 * Binds a list of Audios to rows of the item_mylistendetail layout, reusing each row's view holder
 * through the view tag. Each bind fills the rank or selection mark, title, author/recorder line,
 * duration, downloaded label, listened mark and lock icon. It also attaches a fresh
 * AudioMoreClickListener2 for the row's menu. Calling edit swaps rank numbers for selection marks
 * on the rows by refreshing the list.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.FileUtils;
import com.calnorio.calnorio.util.OtherMenu;

public class AudioAdapter extends BaseListAdapter<Audios> {

	/**
	 * Read by AudioMoreClickListener2 and handed to the popup menu when a row's more button is
	 * tapped.
	 */
	OtherMenu.IntentActivity intentType = null;
	/**
	 * Kept alongside the inherited context; in the shown code it is used only for the
	 * downloaded-file check.
	 */
	private Context context8;
	private boolean editMode = false;

	public AudioAdapter(Context context, OtherMenu.IntentActivity intenetType) {
		super(context);
		this.context8 =context;
		this.intentType = intenetType;
	}

	/**
	 * Only flips the flag; rows change when notifyDataSetChanged makes the list call getView
	 * again.
	 */
	public void edit(boolean edit) {
		this.editMode = edit;	
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AudioViewHolder2 viewHolder;
		// A new row is inflated and its child views are looked up once; recycled rows get them
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mylistendetail, null);
			viewHolder = new AudioViewHolder2(this);
			viewHolder.rankText = (TextView) convertView.findViewById(R.id.item_bookdetailisten_rank_text); // 序号
			viewHolder.chooseImage = (ImageView) convertView.findViewById(R.id.item_mylove_choose_image);// 选择
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_bookdetailisten_name_text); // 名字
			viewHolder.authorText = (TextView) convertView.findViewById(R.id.item_bookdetailisten_auot_text); // 作者
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.item_bookdetailisten_date_text); // 时间
			viewHolder.downloadText = (TextView) convertView.findViewById(R.id.item_bookdetailisten_yijdown_text);// 下载
			viewHolder.listenImage = (ImageView) convertView.findViewById(R.id.item_bookdetailisten_listen_image);// 听过
			viewHolder.moreImage = (ImageView) convertView.findViewById(R.id.item_bookdetailisten_more_image);// 更多
			viewHolder.lockImage = (ImageView) convertView.findViewById(R.id.item_bookdetailisten_lock_image);// 锁
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AudioViewHolder2) convertView.getTag();
		}

		Audios audios = items.get(position);
			
			if(editMode){
				viewHolder.rankText.setVisibility(View.GONE);
				viewHolder.chooseImage.setVisibility(View.VISIBLE);
			}else{
				// Pads the one-based rank: position 0 gives 001, position 9 gives 010.
				if (position < 9) {
					viewHolder.rankText.setText("00" + (position + 1));
				}
				if (position >= 9) {
					viewHolder.rankText.setText("0" + (position + 1));
				}
				viewHolder.rankText.setVisibility(View.VISIBLE);
				viewHolder.chooseImage.setVisibility(View.GONE);
			}
			
			// The selection drawable follows is_check even outside edit mode, where the image is
			// hidden.
			if(audios.is_check){
				viewHolder.chooseImage.setImageResource(R.drawable.ui_mylove_selected);				
			}else{
				viewHolder.chooseImage.setImageResource(R.drawable.ui_mylove_unselected);
			}

			viewHolder.nameText.setText(audios.short_name);// 短文名称
			// Falls back to names built from authors when author_name is the empty string; the
			// check matches only the empty string.
			String author_name = "".equals(audios.author_name) ? AuthorUtils
					.getAuthorName(audios.authors) : audios.author_name;
			viewHolder.authorText.setText(("".equals(author_name) ? "佚名"
					: author_name)
					+ "/"
					+ ("".equals(audios.recorder_name) ? "佚名"	: audios.recorder_name));
			// Formats length as minutes and zero-padded seconds: 125 gives 2 and 5, padded to
			// 2:05.
			String secondString = "" + items.get(position).length % 60;
			viewHolder.dateText.setText(items.get(position).length / 60	+ ":"	+ (secondString.length() > 1 ? secondString	: "0" + secondString));

			if (FileUtils.fileIsExists(context8, items.get(position).id, 0)) {//已下载内容
				viewHolder.downloadText.setText("已下载");
				viewHolder.downloadText.setVisibility(View.VISIBLE);
			} else {
				viewHolder.downloadText.setVisibility(View.GONE);
			}

			if (audios.listened != null&& audios.listened.listened != null) {
				viewHolder.listenImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.listenImage.setVisibility(View.GONE);
			}
			
			// A new listener per bind keeps the stored position in step with the row a recycled
			// view now shows.
			viewHolder.moreImage.setOnClickListener(new AudioMoreClickListener2(
					this, position, viewHolder.moreImage));
			
			// The lock icon appears only when showlock is set; unlock then picks the open or
			// closed drawable.
			if (audios.showlock) {
				viewHolder.lockImage.setVisibility(View.VISIBLE);
				if (audios.unlock) {
					viewHolder.lockImage.setImageResource(R.drawable.ui_bookdetail_unlock);
				} else {
					viewHolder.lockImage.setImageResource(R.drawable.ui_bookdetail_lock);
				}
			} else {
				viewHolder.lockImage.setVisibility(View.GONE);
			}

		return convertView;
	}

}
