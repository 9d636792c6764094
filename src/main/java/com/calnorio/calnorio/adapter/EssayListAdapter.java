/*
 * Flat-list counterpart of the expandable essay adapter. Each Audios in items is rendered into
 * item_essaylist through an EssayListViewHolder, with a time cut from public_date in place of a
 * duration. Every bind attaches new EssayListMoreClickListener and EssayListDownloadClickListener
 * instances holding this adapter and the row's Audios. These listeners and their callbacks update
 * download_status and call notifyDataSetChanged, so getView redraws the download state. The
 * download path here does not ask for a login first.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.FileUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.util.List;

/**
 * 短文列表页的适配器
 */
public class EssayListAdapter extends BaseListAdapter<Audios> {

	public EssayListAdapter(Context context) {
		super(context);
	}

	/**
	 * The given list object itself is kept, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	public EssayListAdapter(Context context, List<Audios> items) {
		super(context);
		this.items = items;
	}

	/**
	 * 0 shows the download icon, 1 shows "下载中", 2 shows "已下载". Other values leave both views as
	 * they were.
	 */
	private void setDownloadState(final Audios audios, ImageView downloadImage,
			TextView downloadText) {
		switch (audios.download_status) {
		case 0:
			downloadImage.setVisibility(View.VISIBLE);
			downloadText.setVisibility(View.GONE);
			break;
		case 1:
			downloadImage.setVisibility(View.GONE);
			downloadText.setText("下载中");
			downloadText.setVisibility(View.VISIBLE);
			break;
		case 2:
			downloadImage.setVisibility(View.GONE);
			downloadText.setText("已下载");
			downloadText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EssayListViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new EssayListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_essaylist, null);
			viewHolder.coverImage = (ImageView) ViewHolder.getViewID(
					convertView, R.id.item_essaylist_image);
			viewHolder.downloadImage = (ImageView) ViewHolder.getViewID(
					convertView, R.id.item_essaylist_down_image);
			viewHolder.downloadText = (TextView) ViewHolder.getViewID(
					convertView, R.id.item_essaylist_down_text);
			viewHolder.moreImage = (ImageView) ViewHolder.getViewID(
					convertView, R.id.item_essaylist_more_image);
			viewHolder.dateText = (TextView) ViewHolder.getViewID(convertView,
					R.id.item_essaylist_data_text);
			viewHolder.nameText = (TextView) ViewHolder.getViewID(convertView,
					R.id.item_essaylist_name_text);
			viewHolder.authorText = (TextView) ViewHolder.getViewID(
					convertView, R.id.item_essaylist_wenbo_text);
			viewHolder.listenImage = (ImageView) ViewHolder.getViewID(
					convertView, R.id.item_essaylist_listen_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EssayListViewHolder) convertView.getTag();
		}
		final Audios audios = items.get(position);
		// Listeners are recreated per bind so recycled rows act on the Audios now shown.
		viewHolder.moreImage
				.setOnClickListener(new EssayListMoreClickListener(this, audios));
		viewHolder.downloadImage
		.setOnClickListener(new EssayListDownloadClickListener(this, audios));
		// The text starts three characters after the last '-' and ends before the last ':'. For a
		// value shaped like yyyy-MM-dd HH:mm:ss this yields " HH:mm", leading space included. A
		// null value, or one with no ':' after that point, throws.
		String timeString = audios.public_date;
		String dateString = timeString
				.substring(timeString.lastIndexOf("-") + 3, timeString
						.lastIndexOf(":"));
		viewHolder.dateText.setText(dateString);
		viewHolder.nameText.setText(audios.short_name);
		JSONArray columArray =(JSONArray)(audios.columns);
		if (audios.columns!=null&&columArray.size()>0) {
			String coverImageUrl = columArray.getJSONObject(0).getJSONObject("cover").getString("medium");
			ImageLoader2.getAudioImage(viewHolder.coverImage, coverImageUrl);
		}
		// Names are joined with "/" and the last slash is trimmed. Whenever recorder_name is
		// non-empty, the assignment after this block replaces the result with
		// AuthorUtils.getAuthorName(audios) + "/" + recorder_name. recorder_name must be non-null.
		if (audios.authors != null) {
			StringBuffer sb = new StringBuffer();
			for (Authors authors : audios.authors) {
				sb.append(authors.name);
				sb.append("/");
			}
			if (sb.length()>0) {
				viewHolder.authorText.setText(sb.toString().substring(0,sb.length()-1));
			}
			if (audios.recorder_name.length() > 0) {
				viewHolder.authorText
						.setText(AuthorUtils.getAuthorName(audios) + "/"
								+ audios.recorder_name.toString());
			}
			if (sb.length()>0&&audios.recorder_name.length()>0) {

				viewHolder.authorText.setText(sb.toString().substring(0,sb.length()-1)+"/"+audios.recorder_name);
			}
		}
		if (audios.recorder_name.length() > 0) {
			viewHolder.authorText.setText(AuthorUtils.getAuthorName(audios)
					+ "/" + audios.recorder_name.toString());
		}
		// An existing file upgrades the row to 2 unless it is currently at 1, so a running
		// download keeps its "下载中" label.
		if (audios.download_status != 1
				&& FileUtils.fileIsExists(context, audios.id, 0)) {
			audios.download_status = 2;
		}
		setDownloadState(audios, viewHolder.downloadImage,
				viewHolder.downloadText);
		if (audios.listened != null && audios.listened.listened != null) {
			viewHolder.listenImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.listenImage.setVisibility(View.GONE);
		}
		return convertView;
	}
}
