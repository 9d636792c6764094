/*
 * Binds recommendation rows in one of two modes: an audio mode when menuType is essay, and a book
 * mode otherwise. Both modes show the title, description and large cover. The download marker is
 * visible only when FileUtils finds a local file for the audio id, paired with 0 in audio mode or
 * with the book id otherwise. In audio mode, the play button queues the item's audio on the player
 * fragment through PlayAudioClickListener. menuType is read on every bind, so setOtherMenu affects
 * rows drawn after it is called.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Recommends;
import com.calnorio.calnorio.fragment.EssayListFragment2;
import com.calnorio.calnorio.util.FileUtils;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.text.SimpleDateFormat;

//电台列表的Adapter
public class RecommendAdapter extends BaseListAdapter<Recommends> {
	/**
	 * Fragment that receives the audio queued by the play buttons.
	 */
	EssayListFragment2 player;

	/**
	 * The same context passed to super, kept for the local-file lookup.
	 */
	private Context context9;

	public RecommendAdapter(Context context, EssayListFragment2 player) {
		super(context);
		this.context9 = context;
		this.player = player;

	}

	/**
	 * Null or any value other than essay selects book mode, which reads recommend.book.
	 */
	private OtherMenu.IntentActivity menuType;

	public void setOtherMenu(OtherMenu.IntentActivity menu) {
		menuType = menu;
	}

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder = null;
		if (convertView == null) {
			holder = new RecommendViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_hometuijian, null);
			holder.titleText = (TextView) ViewHolder.getViewID(convertView,
					R.id.hometuijian_item_name_text);
			holder.contentText = (TextView) ViewHolder.getViewID(convertView,
					R.id.hometuijian_item_content_text);
			holder.dateText = (TextView) ViewHolder.getViewID(convertView,
					R.id.hometuijian_item_content_date);
			holder.numberText = (TextView) ViewHolder.getViewID(convertView,
					R.id.hometuijian_item_number_text);
			holder.downText = (TextView) ViewHolder.getViewID(convertView,
					R.id.hometuijian_item_down_text);
			holder.coverImage = (ImageView) ViewHolder.getViewID(convertView,
					R.id.hometuijian_item_image);
			holder.playButton = (Button) ViewHolder.getViewID(convertView,
					R.id.hometuijian_item_paly_image);
			holder.downImage = (ImageView) ViewHolder.getViewID(convertView,
					R.id.hometuijian_item_down_image);
			holder.jxImageView = (ImageView) ViewHolder.getViewID(convertView,
					R.id.hometuijian_item_jx_imageview);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}

		Recommends recommend = items.get(position);
		// 判断播放列表的item 是否显示下载按钮
		if (recommend.audio == null) {
			holder.downText.setVisibility(View.GONE);
		} else {
			if (!FileUtils.fileIsExists(
					context9,
					recommend.audio.id,// 电台 0个book.id
					menuType != null && menuType == IntentActivity.essay ? 0
							: recommend.book.id)) {
				holder.downText.setVisibility(View.GONE);
			} else {
				holder.downText.setVisibility(View.VISIBLE);
			}
		}

		if (menuType != null && menuType == IntentActivity.essay) {
			holder.jxImageView.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.VISIBLE);
			// A fresh listener on each bind ties the button to the item now shown in a possibly
			// recycled row.
			holder.playButton.setOnClickListener(new PlayAudioClickListener(
					this, recommend));
			holder.numberText.setText(recommend.audio != null
					? recommend.audio.play_count + "人收听" : "");
			// The catch covers a null or too-short public_date, in which case dateText keeps
			// whatever it showed before.
			try {
				String public_date = recommend.public_date.substring(0,
						recommend.public_date.lastIndexOf("-") + 3);
				holder.dateText.setText("" + public_date);
			} catch (Exception e) {
			}
		} else {
			if (recommend.book.include_origin == 0) {
				holder.jxImageView.setVisibility(View.GONE);
			}
			if (recommend.book.public_date != null
					&& recommend.book.public_date.length() > 0) {
				String date1 = recommend.book.public_date.substring(0,
						recommend.book.public_date.lastIndexOf("-") + 3);
				holder.dateText.setText("" + date1);
			}
			// Book mode takes the listen count from the book, while audio mode takes it from the
			// audio.
			holder.numberText.setText(recommend.book.play_count + "人收听");

		}

		holder.titleText.setText("" + recommend.title);
		holder.contentText.setText("" + recommend.description);// 简介
		ImageLoader2.getBookImage(holder.coverImage,
				recommend.cover.large);

		return convertView;
	}

}
