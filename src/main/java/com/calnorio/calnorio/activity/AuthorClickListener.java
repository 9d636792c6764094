/*
 * Opens FindAllDetailActivity for the author whose id is stored in the clicked view's tag.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;

import com.calnorio.calnorio.util.OtherMenu;

class AuthorClickListener implements View.OnClickListener {
    final NewBookDetailActivity activity;
    AuthorClickListener(NewBookDetailActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        Bundle inb = new Bundle();
        // The tag is turned into text before parsing, so an Integer or a numeric String both work.
        // A non-numeric or null tag throws NumberFormatException.
        inb.putInt("id", Integer.parseInt(v.getTag()+""));
        inb.putString("title", "作者详情");
        // ChupClickListener sends the chup entry here instead of author.
        inb.putSerializable("menu", OtherMenu.IntentActivity.author);
        activity.startIntent(FindAllDetailActivity.class, inb);
    }
}
