package com.calnorio.calnorio.activity;

import android.content.Intent;
import android.view.View;

class SearchTagClickListener  implements View.OnClickListener{
    final NewBookDetailActivity activity;
    SearchTagClickListener(NewBookDetailActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        // The tag must be a String or null; any other type throws ClassCastException.
        String tag = (String) v.getTag();
        Intent intent = new Intent(activity, NewSearchActivity.class);
        intent.putExtra("keyword", tag);
        activity.startActivity(intent);
    }
}
