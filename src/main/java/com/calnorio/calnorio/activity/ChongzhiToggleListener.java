/*
 * Expands or collapses the top-up screen's book list when the arrow image is clicked. The state is
 * kept in the view's tag as the string "true" or "false".
 */
package com.calnorio.calnorio.activity;

import android.view.View;
import android.widget.ImageView;

import com.calnorio.calnorio.R;

class ChongzhiToggleListener implements View.OnClickListener {
	final ChongzhiActivity activity;

	ChongzhiToggleListener(ChongzhiActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onClick(View v) {
		// Any tag other than "false", including none, leads to the collapse branch.
		if ("false".equals("" + v.getTag())) {
			v.setTag("true");
			((ImageView) v).setImageResource(R.drawable.arrow_down);
			this.activity.bookListLayout.setVisibility(View.VISIBLE);
		} else {
			v.setTag("false");
			((ImageView) v).setImageResource(R.drawable.arrow_up);
			this.activity.bookListLayout.setVisibility(View.GONE);
		}
	}
}
