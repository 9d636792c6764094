/*
 * Opens the essay-mode "more" popup for an expandable-list row. Unlike the flat version, it reads
 * the Audios from adapter.childAudios by the stored group and child positions at click time. The
 * separately captured audios is the object EssayMoreCallback marks as downloading, so the two are
 * the same only while the lists are unchanged.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.view.AudioPopupManager;

class EssayMoreClickListener implements OnClickListener{
	final EssayExpandableAdapter adapter;
	final int groupPostion;
	final int childPosition;
	final Audios audios;
	EssayMoreClickListener(EssayExpandableAdapter adapter, int groupPostion, int childPosition, Audios audios) {
		this.adapter =adapter;
		this.groupPostion =groupPostion;
		this.childPosition=childPosition;
		this.audios=audios;
	}

	@Override
	public void onClick(View arg0) {
		AudioPopupManager popuManager = new AudioPopupManager(
				(Activity) adapter.context);
          // The lookup uses the lists as they are when tapped. If they shrink after binding, these
          // positions can throw IndexOutOfBoundsException.
          popuManager.showAddInPopuWindow(arg0,
                          IntentActivity.essay, adapter.childAudios.get(groupPostion).get(
        				childPosition),new EssayMoreCallback(this));
		}
}
