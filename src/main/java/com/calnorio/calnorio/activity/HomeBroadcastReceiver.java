/*
 * Dispatches broadcasts for the home activity by action. Each action either starts a request
 * through BookApi or ContentApi, answered by a listener in this package, or refreshes the user
 * fragment. Loading audio info chains into playback, auto-marking and keeping records post to the
 * server, and adding to the bookcase reloads the user's books. Download refresh recounts a book's
 * audios in local storage.
 */
package com.calnorio.calnorio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.play.PlayConstants;

public class HomeBroadcastReceiver extends BroadcastReceiver {

	final HomeFragmentActivity activity;

	public HomeBroadcastReceiver(HomeFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Actions are compared in order, and an action that matches none of them is ignored.
		if (intent.getAction().equals(PlayConstants.actionLoadAudioInfo)) {
			int id = intent.getIntExtra("id", 0);
			int bookId = intent.getIntExtra("book_id", 0);
			int progress = intent.getIntExtra("progress", 0);
			// Autoplay defaults to true when the extra is absent. A missing id or book_id becomes
			// 0, and a book_id of 0 later skips the book-info step.
			boolean autoplay = intent.getBooleanExtra("autoplay", true);
			new BookApi(activity).GetLinsterInfo(new HomeAudioInfoListener(this, bookId, progress, autoplay), id, bookId);
		}else if (intent.getAction().equals(PlayConstants.actionAutoMark)) {
			Audios audios = (Audios) intent.getSerializableExtra("bean");
			new ContentApi(activity).addLinsterAudios(new HomeAddAudiosListener(this), audios.id, -1);
		}else if (intent.getAction().equals("listen_list_refresh") || intent.getAction().equals("book_refresh")) {
			if (null != activity.userFragment) {
				activity.userFragment.onResume();
			}
		}else if (intent.getAction().equals(PlayConstants.actionAddBookcase)) {
			int id = intent.getIntExtra("id", 0);
			// Nothing is sent while UserDataLoader.userInfo is null.
			if (UserDataLoader.userInfo != null) {
				new ContentApi(activity).addBook(new HomeAddBookListener(this), "" + id);
			}
		}else if (intent.getAction().equals(PlayConstants.actionKeepRecords)) {
			// A zero or missing seconds extra leaves nothing to report, so no request is made.
			if(0 != intent.getIntExtra("seconds", 0)){
				Audios audios = (Audios) intent.getSerializableExtra("bean");
				new BookApi(activity).updateListenProgress(new HomeListenProgressListener(this, intent), audios.id, audios.book_id, audios.chapter_id, 0, intent.getIntExtra("seconds", 0));
			}
		}else if(intent.getAction().equals("location_refresh")){
			if(null != activity.userFragment) {
				activity.userFragment.onResume();
			}
		}else if(intent.getAction().equals(PlayConstants.actionDownloadRefresh)){
			int bookId = intent.getIntExtra("bookid", 0);
			new BookApi(activity).GetNewBookInfo(new HomeNewBookListener(this, bookId), bookId);
		}
	}
}
