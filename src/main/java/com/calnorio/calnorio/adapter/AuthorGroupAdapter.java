/*
 * Shows authors in groups, with one outer row per group and an inner list of that group's authors.
 * getView titles each row with its first author's pinying and gives the inner ListView a new
 * AuthorAdapter and an AuthorItemClickListener for that group position. toCategory reshapes an
 * author as a Categories object, and getPositionForSection finds a group by its initial letter.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.util.OtherMenu;

import java.util.List;

public class AuthorGroupAdapter extends BaseListAdapter<Authors> {

	/**
	 * Each group must hold at least one author, since the row title and the section lookup read
	 * element 0.
	 */
	List<List<Authors>> groups;
	OtherMenu.IntentActivity intentActivity;
	private TextView titleView;
	private ListView listView;

	public AuthorGroupAdapter(final Context context, List<List<Authors>> groups, OtherMenu.IntentActivity activity) {
		super(context);
		this.groups = groups;
		this.intentActivity = activity;
	}

	/**
	 * Copies author fields into a new category: avatar becomes cover, essaies_count becomes
	 * ratings and intro becomes description.
	 */
	final Categories toCategory(Authors author) {
		Categories category = new Categories();
		category.id = author.id;
		category.name = author.name;
		category.cover = author.avatar;
		category.books_count = author.books_count;
		category.ratings = author.essaies_count;
		category.description = author.intro;
		return category;
	}

	@Override
	public int getCount() {
		if (groups != null && groups.size() > 0) {
			return groups.size();
		}
		return 0;
	}

	/**
	 * Returns the first group whose first author's pinying starts, upper-cased, with the section
	 * character; section 'B' matches a pinying starting with b. Returns -1 when no group matches.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			final char firstChar = groups.get(i).get(0).pinying.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row view is reused, but each call still creates a new inner adapter and click
		// listener for the group at this position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_allbook, null);
		}
		titleView = ViewHolder.getViewID(convertView, R.id.brand_title);
		listView = ViewHolder.getViewID(convertView, R.id.listview);
		listView.setAdapter(new AuthorAdapter(context, groups.get(position), intentActivity));
		titleView.setText(groups.get(position).get(0).pinying);
		listView.setOnItemClickListener(new AuthorItemClickListener(this, position));
		return convertView;
	}
}
