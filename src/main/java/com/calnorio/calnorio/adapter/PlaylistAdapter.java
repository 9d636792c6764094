/*
 * List adapter that shows each Myplaylisten name in an item_addin row, coloured light_red when
 * stick is above zero and black otherwise.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Myplaylisten;

public class PlaylistAdapter extends BaseListAdapter<Myplaylisten>{

	private TextView titleText;

	/**
	 * Kept separately from the base context and used only to resolve colour resources.
	 */
	private Context context2;

	public PlaylistAdapter(Context context) {
		super(context);
		this.context2 = context;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		if (v == null) {
			v = LayoutInflater.from(this.context).inflate(R.layout.item_addin, null);
		}
		
		titleText = ViewHolder.getViewID(v, R.id.item_addin);
		
		// Both branches set a colour so that a recycled row never keeps a previous row's red. For
		// example, stick 1 gives red, while 0 or a negative value gives black.
		if(items.get(position).stick > 0)
		{
			titleText.setTextColor(context2.getResources().getColor(R.color.light_red));
		}
		else
		{
			titleText.setTextColor(context2.getResources().getColor(R.color.black));
		}
		
		titleText.setText(items.get(position).name);
		
		return v;
	}

}
