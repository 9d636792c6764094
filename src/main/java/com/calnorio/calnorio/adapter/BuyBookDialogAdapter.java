/*
 * List adapter for the buy-book dialog that reuses recycled rows and inflates item_buybookdialog
 * only when none is given.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnorio.calnorio.R;

public class BuyBookDialogAdapter extends BaseListAdapter<String>
{

	public BuyBookDialogAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent)
	{
		// Rows bind no item data, so a recycled view is returned unchanged.
		if (v == null)
		{
			v = LayoutInflater.from(this.context).inflate(R.layout.item_buybookdialog, null);
		}
		return v;
	}

}
