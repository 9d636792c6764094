/*
 * Once a book is added to the bookcase, reloads the user's books through a new UserDataLoader for
 * the receiver's home activity.
 */
package com.calnorio.calnorio.activity;

import com.android.volley.Response.Listener;
import com.calnorio.calnorio.UserDataLoader;

/** onReceive actionAddBookcase回调 **/
class HomeAddBookListener implements Listener<String>{
	
	final HomeBroadcastReceiver receiver;

	HomeAddBookListener(HomeBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onResponse(String response) {
		new UserDataLoader(receiver.activity).GetUserBook(receiver.activity);
	}
}
