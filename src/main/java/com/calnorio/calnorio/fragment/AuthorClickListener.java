package com.calnorio.calnorio.fragment;

import android.os.Bundle;
import android.view.View;

import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;

class AuthorClickListener implements View.OnClickListener {
    final PlayCenterFragment owner;

    AuthorClickListener(PlayCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The tag holds an author id set in refresh and is parsed back from its string form. A
        // non-numeric tag throws NumberFormatException.
        int id = Integer.parseInt(view.getTag() + "");
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("title", "作者详情");
        bundle.putSerializable("menu", IntentActivity.author);
        owner.startIntent(FindAllDetailActivity.class, bundle);
    }
}
