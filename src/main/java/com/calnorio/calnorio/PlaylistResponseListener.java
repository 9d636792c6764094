/*
 * Volley success callback for the user's listen list. It logs the raw body, parses it into the
 * static UserDataLoader.playlist, and broadcasts "listen_list_refresh" so screens redraw from that
 * field.
 */
package com.calnorio.calnorio;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.bean.Playlist;

class PlaylistResponseListener implements Response.Listener<String>
{
	final UserDataLoader loader;
	final Context context;

	PlaylistResponseListener(UserDataLoader userloader,Context context)
	{
		this.loader = userloader;
		this.context = context;
	}

	@Override
	public void onResponse(String playlist)
	{
		Log.e("ttt", playlist);

		UserDataLoader.playlist = JSON.parseObject(playlist, Playlist.class);
		
		// The broadcast goes out after the assignment, so receivers already see the new playlist.
		Intent intent = new Intent();
		intent.setAction("listen_list_refresh");
		context.sendBroadcast(intent);
	}

}
