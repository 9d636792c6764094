/*
 * Shows a list of DownloadInfo entries as item_locationdown rows with file name, size and percent
 * done, reusing view holders through the row tag. The list passed in is read directly on every
 * call, so the caller refreshes the adapter after changing it.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.downfile.DownloadInfo;
import com.calnorio.calnorio.util.AuthorUtils;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {
	private List<DownloadInfo> downloadInfos;
	private Context context;

	public DownloadAdapter(Context context, List<DownloadInfo> downloadInfos) {
		this.downloadInfos = downloadInfos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return downloadInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return downloadInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DownloadViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new DownloadViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_locationdown, null);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_locationdown_name_text);
			viewHolder.sizeText = (TextView) convertView.findViewById(R.id.item_locationdown_m_text);
			viewHolder.downloadText = (TextView) convertView.findViewById(R.id.item_locationdown_down_text);
			viewHolder.progressText = (TextView) convertView.findViewById(R.id.item_locationdown_progress_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DownloadViewHolder) convertView.getTag();
		}
		final DownloadInfo downloadInfo = downloadInfos.get(position);
		viewHolder.nameText.setText(downloadInfo.getFileName());
		// Size comes from AuthorUtils.bytes2kb with an M suffix appended.
		viewHolder.sizeText.setText(AuthorUtils.bytes2kb(downloadInfo.getFileLength()) + "M");
		// A zero length hides the percent and skips the division.
		if (downloadInfo.getFileLength() != 0) {
			viewHolder.progressText.setVisibility(View.VISIBLE);
			// Multiplies by a long 100 before dividing, then truncates: progress 512 of 2048 gives
			// 51200 / 2048 = 25%.
			viewHolder.progressText.setText((int) (downloadInfo.getProgress() * 100l / downloadInfo
					.getFileLength()) + "%");
		} else {
			viewHolder.progressText.setVisibility(View.GONE);
		}
		return convertView;
	}
}
