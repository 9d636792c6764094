/*
 * Opens FindAllDetailActivity from MyLocationAouterActivity, forwarding the id, menu and title
 * extras that the activity was started with.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;

class OpenFindAllDetailListener implements View.OnClickListener {
    final MyLocationAouterActivity activity;

    OpenFindAllDetailListener(MyLocationAouterActivity myLocationAouterActivity) {
        this.activity = myLocationAouterActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The activity's intent must carry extras. getExtras() is read three times, and each value
        // is copied under the same key.
        bundle.putInt("id", this.activity.getIntent().getExtras().getInt("id"));
        bundle.putSerializable("menu", this.activity.getIntent().getExtras().getSerializable("menu"));
        bundle.putString("title", this.activity.getIntent().getExtras().getString("title"));
        this.activity.startIntent(FindAllDetailActivity.class, bundle);
    }
}
