/*
 * Uploads one file to the avatar endpoint on a worker thread and passes the server's response
 * string to a Handler as the message object.
 */
package com.calnorio.calnorio.api;

import android.os.Handler;
import android.os.Message;

import com.calnorio.calnorio.util.FileUploader;

import java.io.File;

class AvatarUploadRunnable implements Runnable {
	final UserApi userApi;
	final String path;
	final Handler handler;
	AvatarUploadRunnable(UserApi userApi,String path,Handler handler){
		this.userApi = userApi;
		this.path = path;
		this.handler = handler;
	}

	@Override
	public void run() {
		File file = new File(path);
		String reponse = FileUploader.uploadFile(userApi.activity, file, "/users/update_avatar");
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message msg = handler.obtainMessage();
        msg.obj = reponse;
        handler.sendMessage(msg);
	}

}
