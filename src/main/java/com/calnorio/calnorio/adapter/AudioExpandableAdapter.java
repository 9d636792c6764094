/*
 * Feeds an expandable list with titled groups of Audios rows, using a ListenActivity as its
 * context. Header i comes from groupTitles and its rows from childItems at the same index, so both
 * lists must keep the same length and order. Child rows keep their views in an AudioViewHolder
 * stored as the view's tag. Each row's more button gets an AudioMoreClickListener, which opens a
 * popup; through AudioPopupCallback that popup calls notifyDataSetChanged, and every visible row
 * is bound again.
 */
package com.calnorio.calnorio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.ListenActivity;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.util.List;

public class AudioExpandableAdapter extends BaseExpandableListAdapter{

	private List<String> groupTitles;

	/**
	 * Package-private so AudioMoreClickListener can read the tapped Audios and the activity; the
	 * outer index is the group and the inner index is the child.
	 */
	List<List<Audios>> childItems;
	ListenActivity activity;

	public AudioExpandableAdapter(ListenActivity activity, List<String> group, List<List<Audios>> child) {
		this.groupTitles = group;
		this.childItems = child;
		this.activity = activity;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childItems.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are child positions only, which hasStableIds returning false allows, so the same
		// child index in two groups gives the same id.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		AudioViewHolder viewHolder;
		// Inflation and the five view lookups run only for a new row; a recycled row takes its
		// holder from the tag, so that tag must always be an AudioViewHolder.
		if(convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_listened_audio, null);
			viewHolder = new AudioViewHolder(this);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.audio_avatar);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.audio_name);
			viewHolder.authorView = (TextView) convertView.findViewById(R.id.audio_author);
			viewHolder.moreView = (ImageView) convertView.findViewById(R.id.audio_more);
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.audio_rating);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (AudioViewHolder) convertView.getTag();
		}
		Audios audio = childItems.get(groupPosition).get(childPosition);
		ImageLoader2.getCommonImage(viewHolder.avatarView, R.drawable.ui_homebook_item_picbox, AuthorUtils.columnToImgurl(audio.columns, "medium"));
		viewHolder.nameView.setText(audio.name);
		viewHolder.authorView.setText(AuthorUtils.getAuthorName(audio)+"/"+audio.recorder_name);
		// A new listener is set on every bind, so the captured positions match the data the row
		// now shows after recycling.
		viewHolder.moreView.setOnClickListener(new AudioMoreClickListener(this, groupPosition, childPosition));
		// The bar shows half the stored rating. An audio with no listened record is set back to
		// zero, so a recycled row does not keep the previous rating.
		if(audio.listened!=null) {
			viewHolder.ratingBar.setRating(audio.listened.rating/2);
		}else {
			viewHolder.ratingBar.setRating(0);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childItems.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Builds a new TextView on each call instead of reusing convertView; a null title hides
		// the header with GONE.
		TextView groupView = new TextView(activity);
		groupView.setText(groupTitles.get(groupPosition));
		groupView.setTextSize(12);
		groupView.setBackgroundColor(activity.getResources().getColor(
				R.color.titleback));
		groupView.setTextColor(activity.getResources().getColor(R.color.black));
		groupView.setPadding(20, 20, 20, 20);
		if (groupTitles.get(groupPosition) == null) {
			groupView.setVisibility(View.GONE);
		}

		return groupView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
}
