/*
 * Base for list adapters backed by an internal items list: count, item and id all come from that
 * list, while setList appends new elements rather than replacing the old ones, then refreshes the
 * view.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter{
	protected List<T> items = new ArrayList<T>();
	protected Context context;
	public BaseListAdapter(Context context){
		this.context = context;
	}
	/**
	 * Builds params with exact pixel width and height; the WRAP_CONTENT values given to the
	 * constructor are overwritten.
	 */
	protected LinearLayout.LayoutParams createLayoutParams(int w , int h){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = w;
		params.height = h;
		return params;
	}
	@Override
	public int getCount() {
		// Returns 0 when the list is null or empty, otherwise its size.
		return (items != null && items.size() > 0)? items.size() : 0;
	}
	@Override	
	public Object getItem(int pos) {
		return items.get(pos);
	}
	@Override
	public long getItemId(int pos) { 
		return pos;
	}
	public List<T> getList(){
		return this.items;
	}
	/**
	 * Appends every element of list to items, so repeated calls accumulate; list must be non-null,
	 * and a single notifyDataSetChanged follows the whole batch.
	 */
	public void setList(List<T> list){
		Iterator<T> it = list.iterator();
		while(it.hasNext()){
			items.add(it.next());
		}
		notifyDataSetChanged();
	}    
	
}
