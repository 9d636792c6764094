/*
 * Toggles the favourites screen between normal mode and delete mode. Before switching, it clears
 * the count label and unchecks every book.
 */
package com.calnorio.calnorio.activity;

import android.view.View;

import com.calnorio.calnorio.bean.Books;

class ClearChooseListener implements View.OnClickListener {
    final MyLoveActivity activity;
    ClearChooseListener(MyLoveActivity activity) { this.activity = activity; }

    public void onClick(View view) {
        this.activity.numberText.setText("");
        // Unchecking every book means a selection never carries over into the other mode.
        for (int i = 0; i < activity.adapter.getList().size(); i++) {
            ((Books) activity.adapter.getList().get(i)).choose = false;
            activity.adapter.notifyDataSetChanged();
        }
        // Both branches set the same label texts; only the deleteMode flag actually flips.
        if (activity.deleteMode) {
            activity.deleteMode = false;
            activity.buyText.setText("");
            activity.setupActionBarWithRight("","");
        } else {
            activity.deleteMode = true;
            activity.buyText.setText("");
            activity.setupActionBarWithRight("","");
        }
    }
}
