/*
 * Feeds an expandable list with titled groups of Books rows, using a ListenActivity as its
 * context. Header i comes from groupTitles and its rows from childItems at the same index, so both
 * lists must line up. Child rows keep their views in a BookViewHolder stored as the tag. Each bind
 * loads the cover, title, joined author names and the user's rating.
 */
package com.calnorio.calnorio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.ListenActivity;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.util.List;

public class BookExpandableAdapter extends BaseExpandableListAdapter{
	
	private List<String> groupTitles;
	private List<List<Books>> childItems;
	private ListenActivity activity; 
	public BookExpandableAdapter(ListenActivity activity, List<String> group, List<List<Books>> child) {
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
		// Ids are child positions only, which hasStableIds returning false allows.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		BookViewHolder viewHolder;
		// Only a new row is inflated and looked up; a recycled row takes its holder from the tag.
		if(convertView == null) {
			viewHolder = new BookViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_book_listened, null);
			viewHolder.avatarView = (ImageView) ViewHolder.getViewID(convertView, R.id.item_book_avatar);
			viewHolder.nameView = (TextView) ViewHolder.getViewID(convertView, R.id.item_book_name);
			viewHolder.authorView = (TextView) ViewHolder.getViewID(convertView, R.id.item_book_author);
			viewHolder.ratingLayout = (LinearLayout) ViewHolder.getViewID(convertView, R.id.item_book_rating);
			viewHolder.ratingBar = (RatingBar) ViewHolder.getViewID(convertView, R.id.book_rating);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (BookViewHolder) convertView.getTag();
		}
		Books book = childItems.get(groupPosition).get(childPosition);
		// Reads book.cover.medium directly, so each Books shown here is expected to carry a cover.
		ImageLoader2.getBookImage(viewHolder.avatarView, book.cover.medium);
		viewHolder.nameView.setText(book.name);
		viewHolder.authorView.setText("作者:"+AuthorUtils.getAuthorName(book.authors));
		if(book.my != null) {
			// Halves the stored rating as a float, so a rating of 7 shows 3.5 stars. A book with
			// no my record is reset to zero, so a recycled row loses its old rating.
			viewHolder.ratingBar.setRating(book.my.rating/2.0f);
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
		// Builds a fresh TextView per call rather than reusing convertView; a null title hides the
		// header with GONE.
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
