/*
 * Expandable list adapter that pairs group titles with per-group lists of Audios; index i of
 * groupTitles belongs with index i of childAudios. Child rows inflate item_essaylist and show the
 * duration, short name, first column's cover, an author/recorder line, a listened marker and a
 * download state. Each bind attaches fresh "more" and download listeners that hold this adapter
 * and the row's Audios. Those listeners and their callbacks change download_status and call
 * notifyDataSetChanged, which makes getChildView redraw the state.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.FileUtils;
import com.calnorio.calnorio.util.TimeUtil;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.util.List;

public class EssayExpandableAdapter extends BaseExpandableListAdapter {
	private List<String> groupTitles = null;
	/**
	 * Package-visible so EssayMoreClickListener can look up a row at click time. Every group index
	 * must have an inner list, or getChildrenCount and getChildView throw.
	 */
	List<List<Audios>> childAudios = null;
	/**
	 * The download and "more" listeners cast this to Activity, so it has to be one.
	 */
	Context context;

	public EssayExpandableAdapter(Context con, List<String> Grouplist,
			List<List<Audios>> Childlist) {
		this.groupTitles = Grouplist;
		this.childAudios = Childlist;
		this.context = con;
	}

	@Override
	public Object getChild(int groupPostion, int childPosition) {
		return childAudios.get(groupPostion).get(childPosition);
	}

	@Override
	public long getChildId(int groupPostion, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPostion, final int childPosition,
			boolean arg2, View arg3, ViewGroup arg4) {
		EssayViewHolder viewHolder = null;

		if (arg3 == null) {
			viewHolder = new EssayViewHolder(this);
			arg3 = LayoutInflater.from(this.context).inflate(
					R.layout.item_essaylist, null);
			viewHolder.coverImage = (ImageView) ViewHolder.getViewID(arg3,
					R.id.item_essaylist_image);
			viewHolder.downloadImage = (ImageView) ViewHolder.getViewID(arg3,
					R.id.item_essaylist_down_image);
			viewHolder.downloadText = (TextView) ViewHolder.getViewID(arg3,
					R.id.item_essaylist_down_text);
			viewHolder.moreImage = (ImageView) ViewHolder.getViewID(arg3,
					R.id.item_essaylist_more_image);
			viewHolder.dateText = (TextView) ViewHolder.getViewID(arg3,
					R.id.item_essaylist_data_text);
			viewHolder.nameText = (TextView) ViewHolder.getViewID(arg3,
					R.id.item_essaylist_name_text);
			viewHolder.authorText = (TextView) ViewHolder.getViewID(arg3,
					R.id.item_essaylist_wenbo_text);
			viewHolder.listenImage = (ImageView) ViewHolder.getViewID(arg3,
					R.id.item_essaylist_listen_image);
			arg3.setTag(viewHolder);
		} else {
			viewHolder = (EssayViewHolder) arg3.getTag();
		}

		final Audios audios = this.childAudios.get(groupPostion)
				.get(childPosition);
		// New listeners are attached on every bind, so a recycled view's buttons act on the Audios
		// currently shown, not the one it was inflated for.
		viewHolder.moreImage
		.setOnClickListener(new EssayMoreClickListener(this, groupPostion, childPosition, audios));
		viewHolder.downloadImage
		.setOnClickListener(new EssayDownloadClickListener(this, audios));
		
		// length is passed to TimeUtil.secToTime to build the duration text.
		viewHolder.dateText.setText(TimeUtil.secToTime(audios.length));
		viewHolder.nameText.setText(audios.short_name);
		// The cover URL is read from columns[0].cover.medium; with no columns the image view is
		// left as it was.
		JSONArray columArray =(JSONArray)(audios.columns);
		if (audios.columns!=null&&columArray.size()>0) {
			String coverImageUrl = columArray.getJSONObject(0).getJSONObject("cover").getString("medium");
			ImageLoader2.getAudioImage(viewHolder.coverImage, coverImageUrl);
		}
		// Author names are joined with "/" and the trailing slash is cut, so ["A","B"] gives
		// "A/B". Each later setText replaces the earlier text. When recorder_name is non-empty,
		// the statement after this block sets the final value. recorder_name must not be null,
		// since length() is called on it.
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

				viewHolder.authorText.setText(sb.toString().substring(0,sb.length()-1)+" /"+audios.recorder_name);
			}
		}
		// Runs whether or not authors is null and overrides any text set above. For authors A and
		// B and recorder R, the text passes through "A/B" and "A/B /R" and ends as
		// AuthorUtils.getAuthorName(audios) + "/R".
		if (audios.recorder_name.length() > 0) {
			viewHolder.authorText.setText(AuthorUtils.getAuthorName(audios)
					+ "/" + audios.recorder_name.toString());
		}
		// A file already on disk marks the row as downloaded. A row at status 1 keeps its "下载中"
		// label even if the file check succeeds.
		if (audios.download_status != 1
				&& FileUtils.fileIsExists(this.context, audios.id, 0)) {
			audios.download_status = 2;
		}
		setDownloadState(audios, viewHolder.downloadImage,
				viewHolder.downloadText);
		if (audios.listened != null && audios.listened.listened != null) {
			viewHolder.listenImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.listenImage.setVisibility(View.GONE);
		}
		return arg3;
	}

	/**
	 * Maps download_status to the views: 0 shows the icon, 1 shows "下载中", 2 shows "已下载". Any other
	 * value leaves both views as they were, possibly from a recycled row.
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
	public int getChildrenCount(int groupPostion) {
		return this.childAudios.get(groupPostion).size();
	}

	@Override
	public Object getGroup(int groupPostion) {
		return groupTitles.get(groupPostion);
	}

	@Override
	public int getGroupCount() {
		return this.groupTitles.size();
	}

	@Override
	public long getGroupId(int arg0) {
		return arg0;
	}

	@Override
	public View getGroupView(int arg0, boolean arg1, View arg2, ViewGroup arg3) {
		// A new TextView is built on every call and the recycled view is ignored. A null title
		// hides the header.
		TextView textView = new TextView(this.context);
		textView.setText(groupTitles.get(arg0));
		textView.setTextSize(12);
		textView.setBackgroundColor(this.context.getResources().getColor(
				R.color.titleback));
		textView.setTextColor(this.context.getResources()
				.getColor(R.color.black));
		textView.setPadding(20, 20, 20, 20);
		if (groupTitles.get(arg0) == null)
			textView.setVisibility(View.GONE);
		return textView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they change when the lists change.
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}
