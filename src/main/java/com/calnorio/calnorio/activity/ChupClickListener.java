/*
 * Opens FindAllDetailActivity for the id stored in the clicked view's tag, using the chup menu
 * entry and its own title.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;

import com.calnorio.calnorio.util.OtherMenu;

class ChupClickListener implements View.OnClickListener {
    final NewBookDetailActivity activity;
    ChupClickListener(NewBookDetailActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        Bundle inb = new Bundle();
        // The tag is parsed as text, so a non-numeric or null tag throws NumberFormatException.
        inb.putInt("id", Integer.parseInt(v.getTag()+""));
        inb.putString("title", "出品方详情");
        inb.putSerializable("menu", OtherMenu.IntentActivity.chup);
        activity.startIntent(FindAllDetailActivity.class, inb);
    }
}
