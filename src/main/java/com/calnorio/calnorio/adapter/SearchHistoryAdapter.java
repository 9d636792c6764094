/*
 * Shows saved search keywords, with a remove button per row when editable is true. A tap on that
 * button deletes the keyword from the in-memory list and from the comma-separated "history" string
 * in SharedPreferences. The list given to the constructor is shared with
 * RemoveSearchClickListener, which edits it in place.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnorio.calnorio.R;

import java.util.List;

/**
 * A list view adapter to show the history data of search.
 */
public class SearchHistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Backing list; getView reads it, and RemoveSearchClickListener removes entries from it
	 * directly.
	 */
	List<String> history;
	/**
	 * getView reads this on every bind, so a change shows once the rows are redrawn.
	 */
	public boolean editable = false;

	/** 构造函数 */
	public SearchHistoryAdapter(Activity context, List<String> history) {
		inflater = LayoutInflater.from(context);// 依赖上下文来实例化,初始化上下文来加载布局
		this.history = history;
		this.context = context;
	}

	@Override
	/** 总共多少条数据 */
	public int getCount() {
		return history.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchViewHolder holder = null;
		if (convertView == null) {
			holder = new SearchViewHolder(this);
			convertView = inflater.inflate(R.layout.item_search_record, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.text);
			holder.removeButton = (TextView) convertView
					.findViewById(R.id.remove);
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}

		holder.titleText.setText(history.get(position));
		// The keyword rides on the button's tag so the listener can tell removeSearchHistory which
		// text to drop.
		holder.removeButton.setTag(history.get(position));
		if (editable) {
			holder.removeButton.setVisibility(View.VISIBLE);
			holder.removeButton
					.setOnClickListener(new RemoveSearchClickListener(this,
							position));
		} else {
			holder.removeButton.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Description当前搜索记录中，移除特定的信息
	 * 
	 * @param content搜索关键字
	 */
	public void removeSearchHistory(String content) { //移除搜索的历史  单独一条
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"history", 0);
		String jsonStr = sharedPreferences.getString("history", "");
		// Entries are split on commas, and every entry equal to content is skipped, duplicates
		// included: removing "a" from "a,b,a" leaves "b".
		String[] historys = jsonStr.split(",");
		String outjsonStr = "";

		for (String his : historys) {
			if (content.equals(his)) {
				continue;
			}
			outjsonStr += his + ",";
		}

		// Trims the trailing comma; if no entry remains, an empty string is saved.
		if (outjsonStr.length() > 0) {
			outjsonStr = outjsonStr.substring(0, outjsonStr.length() - 1);
		}
		// commit writes the preference synchronously before returning.
		sharedPreferences.edit().putString("history", outjsonStr).commit();
	}

}
