package com.calnorio.calnorio.view;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.MyListenAllActivity;
import com.calnorio.calnorio.bean.Myplaylisten;

class NewSongResponseListener implements Response.Listener<String> {
	   final NewSongClickListener newSongListener;

		NewSongResponseListener(NewSongClickListener newSongClickListener) {
	       this.newSongListener = newSongClickListener;
	   }

	   /**
	    * The response is kept as the new playlist without a status check, appended to the end of
	    * UserDataLoader.playlist.playlists, and that list goes to the adapter before the dialog closes.
	    */
	   public void onResponse(String str) {
	       this.newSongListener.dialogManager.playlist = JSON.parseObject(str, Myplaylisten.class);
	       Toast.makeText(this.newSongListener.context, "添加成功", Toast.LENGTH_SHORT).show();
	       MyListenAllActivity.playlistAdapter.getList().clear();
	       UserDataLoader.playlist.playlists.add(UserDataLoader.playlist.playlists.size(),
	               this.newSongListener.dialogManager.playlist);
	       MyListenAllActivity.playlistAdapter.setList(UserDataLoader.playlist.playlists);
	       this.newSongListener.dialogManager.dialog.dismiss();
	   }
	}
