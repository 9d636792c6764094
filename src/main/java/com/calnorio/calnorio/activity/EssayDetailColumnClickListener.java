/*
 * Opens the column detail screen for the column stored in the tapped view's tag, passing its id
 * and a Categories object built from it.
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.view.View;

import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.bean.Columns;

class EssayDetailColumnClickListener implements View.OnClickListener {
	final EssayDetailActivity activity;

	EssayDetailColumnClickListener(EssayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Columns appbean = (Columns) view.getTag();
		// Only id and name are copied into the Categories object; its other fields are left as the
		// constructor sets them.
		Categories c = new Categories();
		c.id = appbean.id;
		c.name = appbean.name;
		Intent intent = new Intent();
		intent.setClass(activity,EssayLanMuDetailActivity.class);
		intent.putExtra("id", appbean.id);
		intent.putExtra("appbean", c);
		activity.startActivity(intent);
	}
}
