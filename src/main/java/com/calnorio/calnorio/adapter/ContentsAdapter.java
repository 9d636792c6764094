/*
 * Lists a book's contents in item_mylistendetail rows, using the BooksInfo for lock checks, file
 * lookup and the book id passed to the row menu. Each bind fills rank, highlight, title,
 * author/recorder line, duration, lock icon and download label, and attaches a
 * ContentsMoreClickListener. Download state lives on each Contents object: the menu callback marks
 * it downloading, and getView promotes it to downloaded when the file is found.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.bean.Contents;
import com.calnorio.calnorio.util.BookLockUtils;
import com.calnorio.calnorio.util.FileUtils;

import java.util.List;

public class ContentsAdapter extends BaseAdapter {
	List<Contents> contents;
	BooksInfo booksInfo;
	Context context;
	

	public ContentsAdapter(Context context, BooksInfo booksInfo, List<Contents> contents) {
		super();
		this.context = context;
		this.contents = contents;
		this.booksInfo = booksInfo;

	}

	// 0: not downloaded, 1: downloading, 2: downloaded
	private void setDownloadStatus(Audios audios, TextView downloadText) {
		// Any status other than 0, 1 or 2 leaves the label as the recycled row last had it.
		switch (audios.download_status) {
		case 0:
			downloadText.setVisibility(View.GONE);
			break;
		case 1:
			downloadText.setText("下载中");
			downloadText.setVisibility(View.VISIBLE);
			break;
		case 2:
			downloadText.setText("已下载");
			downloadText.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public int getCount() {
		// A null or empty list both report zero rows.
		if (contents != null && contents.size() > 0) {
			return contents.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the same list the adapter reads, so changes through it show after the next refresh.
	 */
	public List<Contents> getList() {
		return contents;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ContentsViewHolder viewHoder;
		if (convertView == null) {
			viewHoder = new ContentsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mylistendetail, null);
			viewHoder.rankText = ViewHolder.getViewID(convertView, R.id.item_bookdetailisten_rank_text);
			viewHoder.nameText = ViewHolder.getViewID(convertView, R.id.item_bookdetailisten_name_text);
			viewHoder.authorText = ViewHolder.getViewID(convertView, R.id.item_bookdetailisten_auot_text);
			viewHoder.downloadText = ViewHolder.getViewID(convertView, R.id.item_bookdetailisten_yijdown_text);
			viewHoder.dateText = ViewHolder.getViewID(convertView, R.id.item_bookdetailisten_date_text);
			viewHoder.lockImage = ViewHolder.getViewID(convertView, R.id.item_bookdetailisten_lock_image);
			viewHoder.listenImage = ViewHolder.getViewID(convertView, R.id.item_bookdetailisten_listen_image);
			viewHoder.moreImage = ViewHolder.getViewID(convertView, R.id.item_bookdetailisten_more_image);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ContentsViewHolder) convertView.getTag();
		}

		Contents content = contents.get(position);

		
		// Checked rows get the list-number background behind the rank; others get a transparent
		// one.
		if (content.is_check) {
			viewHoder.rankText.setBackgroundResource(R.drawable.ui_bookdetail_list_num);
		} else {
			viewHoder.rankText.setBackgroundResource(R.color.transparent);
		}

		viewHoder.moreImage.setOnClickListener(new ContentsMoreClickListener(this, position, viewHoder.moreImage,
				content));

		if (content.listened != null && content.listened.listened != null) {
			viewHoder.listenImage.setVisibility(View.VISIBLE);
		} else {
			viewHoder.listenImage.setVisibility(View.GONE);
		}

		// Same padding as the audio list: position 0 gives 001, position 11 gives 012.
		if (position < 9) {
			viewHoder.rankText.setText("00" + (position + 1));
		}
		if (position >= 9) {
			viewHoder.rankText.setText("0" + (position + 1));
		}

		viewHoder.nameText.setText(contents.get(position).short_name);
		StringBuffer date = new StringBuffer();
		List<Authors> authors = content.authors;
		// Author names are joined with commas, and the slash is added only if some name was
		// written: authors A and B with recorder R give A,B/R, no authors give R.
		if (authors != null && authors.size() > 0) {			for (int i = 0; i < authors.size(); i++) {
				date.append(authors.get(i).name);
				if (i < authors.size() - 1) {
					date.append(",");
				}
			}
		}
		if (date.length() > 0) {
			date.append("/");
		}	
		date.append(content.recorder_name);
		viewHoder.authorText.setText(date.toString());

		String secondString = "" + content.length % 60;
		viewHoder.dateText.setText(content.length / 60 + ":"
				+ (secondString.length() > 1 ? secondString : "0" + secondString));

		// Essays and free items never show a lock; other items ask BookLockUtils whether this book
		// still locks them.
		if (content.is_essay || content.is_free) {
			viewHoder.lockImage.setVisibility(View.GONE);
		} else {
			viewHoder.lockImage.setVisibility(View.VISIBLE);
			if (BookLockUtils.isLock(context, content, booksInfo)) {
				viewHoder.lockImage.setImageResource(R.drawable.ui_bookdetail_lock);
			} else {
				viewHoder.lockImage.setImageResource(R.drawable.ui_bookdetail_unlock);
			}
		}
	
		// Status 1 is left alone so a row being downloaded keeps its label; the promotion to 2 is
		// written into the model and is not undone here.
		if (content.download_status != 1 && FileUtils.fileIsExists(context, content.id, booksInfo.id)) {
			  content.download_status = 2;
		}
		setDownloadStatus(content, viewHoder.downloadText);

		return convertView;
	}

}
