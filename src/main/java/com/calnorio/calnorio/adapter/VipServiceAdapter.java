/*
 * Binds grid cells of VIP service options, showing each service name. A cell gets the chosen icon
 * when its position equals NewVipActivity.selectedServiceIndex, and the unchosen icon otherwise.
 * getView assigns the cell's TextView to nameText just before selectIcon or unselectIcon, which
 * both read that field. The context is cast to Activity for ViewUtils, so it has to be an
 * Activity.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.NewVipActivity;
import com.calnorio.calnorio.bean.Services;
import com.calnorio.calnorio.util.ViewUtils;

public class VipServiceAdapter extends BaseListAdapter<Services>{

	public VipServiceAdapter(Context context) {
		super(context);
	}

	private TextView nameText; 
	private void selectIcon(){
		Drawable d = new ViewUtils((Activity) context).setTextDrawable(R.drawable.ui_new_vip_choose);
		nameText.setCompoundDrawables(d, null, null, null);
	}
	private void unselectIcon(){
		Drawable d = new ViewUtils((Activity) context).setTextDrawable(R.drawable.ui_new_vip_unchoose);
		nameText.setCompoundDrawables(d, null, null, null);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_vipgridview, null);
		}
		
		nameText = (TextView) ViewHolder.getViewID(convertView,
				R.id.activity_newvip_qbe_text);
		
		nameText.setText(items.get(position).name);
		
		// The selection is static state in NewVipActivity, so a change shows only after the grid
		// is redrawn.
		if(NewVipActivity.selectedServiceIndex == position){
			selectIcon();
		}else{
			unselectIcon();
		}
		
		return convertView;
	}

}
