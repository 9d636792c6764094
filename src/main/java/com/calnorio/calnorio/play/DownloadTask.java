/*
 * Downloads one audio's remote file into saveDir on a worker thread, named by its id. It then
 * hands the file to FileEncryptor with the audio's position and key lists, and sends message 0 to
 * the handler once done. If any step throws, the file is deleted.
 */
package com.calnorio.calnorio.play;

import android.os.Handler;
import android.util.Log;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.util.FileEncryptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class DownloadTask implements Runnable {
	Audios audio;
	Handler handler;
	File saveDir;
	final MediaPlayerService playerService;

	DownloadTask(MediaPlayerService playerService, File saveDir,
			Audios audio,Handler handler) {
		this.playerService = playerService;
		this.saveDir = saveDir;
		this.audio = audio;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 从网络上下载文件
		File soundfile = new File(saveDir, audio.id + "_.mp3");
		try {
			Log.e("luffy", "dowunload-start");
			// The file is created before the connection opens, so a failed connection still leaves
			// a file behind for the catch block to delete.
			soundfile.createNewFile();// 创建文件
			URLConnection conn = new URL(audio.files.file).openConnection();
			// 得到文件大小
			conn.getContentLength();
			InputStream is = conn.getInputStream();
			// 创建一个缓冲区
			byte[] buffer = new byte[1024];
			// 每次读取的字节长度，如果为-1，代表全部读取完毕
			int len = 0;
			OutputStream output = new FileOutputStream(soundfile);
			// 使用一个输出流将数据写入到文件中
			while ((len = is.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.close();
			is.close();
			Log.e("luffy", "dowunload-end");
			// Positions are split on semicolons and keys on commas; both arrays go unchanged to
			// FileEncryptor.
			String[] encrypt_pos = audio.files.encrypt_pos.split(";");
			String[] encrypt_key = audio.files.encrypt_key.split(",");
			Log.e("luffy", "encrypt-start");
			FileEncryptor.encryptOne(soundfile, encrypt_pos, encrypt_key);
			Log.e("luffy", "encrypt-end");
			// This message is sent only after FileEncryptor returns, and any exception skips it.
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			// A partial or undecoded file would be taken for the decoded audio from then on.
			soundfile.delete();
		}
	}
}
