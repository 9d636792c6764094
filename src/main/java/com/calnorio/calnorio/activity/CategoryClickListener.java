/*
 * Opens LingYdetailActivity for the category stored in the clicked view's tag. The category's name
 * is passed as the title and the whole Categories object as "appbean", with the type set to
 * "book".
 */
package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnorio.calnorio.bean.Categories;

class CategoryClickListener  implements View.OnClickListener{
    final NewBookDetailActivity activity;
    CategoryClickListener(NewBookDetailActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        // The tag must be a Categories instance; any other type throws ClassCastException.
        Categories tag = (Categories) v.getTag();
        Intent tagAll = new Intent(activity, LingYdetailActivity.class);
        Bundle bu = new Bundle();
        bu.putString("title", tag.name);
        bu.putSerializable("appbean", tag);
        tagAll.putExtras(bu);
        tagAll.putExtra("type", "book");
        activity.startActivity(tagAll);
    }
}
