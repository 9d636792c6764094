/*
 * Shows plain address strings in a list, one item_setadress row each. Each row's text view is
 * cached in an AddressHolder stored as the view tag.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnorio.calnorio.R;

import java.util.List;

/**
 * 选择地址
 */
public class AddressAdapter extends BaseAdapter {

	private List<String> items;
	private Context context;
	
	public AddressAdapter(Context context, List<String> list) {
		items = list;
		this.context = context;
	}

	public int getCount() {
		// The list passed to the constructor is used directly, so it must not be null.
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Ids are just positions, so an id moves with its position whenever the list changes.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		AddressHolder holder = null;
		// A row is inflated and its holder built only when no recycled view is offered. A recycled
		// view already carries its holder, so findViewById runs once per row view.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_setadress, null);
			holder = new AddressHolder();
			holder.textView = (TextView) view
					.findViewById(R.id.item_setadress_text);
			view.setTag(holder);
		} else {
			holder = (AddressHolder) view.getTag();
		}
		// Every bind sets the text, which overwrites whatever a recycled row showed before.
		holder.textView.setText(items.get(position));
		return view;
	}
	
	

}
