/*
 * Opens an AudioPopupManager popup anchored at the tapped "more" icon, in essay mode, for this
 * row's Audios. An EssayListMoreCallback is passed in so a download started from the popup can
 * mark the row and refresh EssayListAdapter. The adapter's context must be an Activity.
 */
package com.calnorio.calnorio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.view.AudioPopupManager;

class EssayListMoreClickListener implements OnClickListener{
	final EssayListAdapter adapter;
	final Audios audios;
	EssayListMoreClickListener(EssayListAdapter adapter,Audios audios){
		this.adapter=adapter;
		this.audios=audios;
	}
	@Override
	public void onClick(View arg0) {
		AudioPopupManager popuManager = new AudioPopupManager(
				(Activity) adapter.context);
		popuManager.showAddInPopuWindow(arg0,
					IntentActivity.essay, audios,new EssayListMoreCallback(this));
		}
}
