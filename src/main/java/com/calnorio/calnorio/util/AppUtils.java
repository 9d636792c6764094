/*
 * Assorted helpers: string hashing, the version name, bitmap to PNG bytes, byte sizes as
 * megabytes, and saving or restoring the play queue. The two play-list methods work as a pair over
 * the playlist table and PlayQueue.queue. The saved index is restored from preferences under
 * positionKey.
 */
package com.calnorio.calnorio.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.database.CalnorioDbHelper;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtils {

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes.
	 */
	public static String MD5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// b & 0xff widens to an int from 0 to 255, so %02x always writes exactly two
				// digits: -1 becomes "ff". The 16-byte digest gives 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run.
			throw new RuntimeException(e);
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty name when the package is not found, where
			// AppInfoUtils.getVersionCode returns 0.
			return "";
		}
	}

	/**
	 * PNG bytes of the bitmap, which is recycled afterwards when needRecycle is set.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			// After recycling, the caller must not draw or read bmp again.
			bmp.recycle();
		}
		return out.toByteArray();
	}

	/**
	 * Bytes as megabytes with two decimals, e.g. 1572864 gives "1.50".
	 */
	public static String byte2M(Double bytes) {
		// Two divisions by 1024 give mebibytes. The format uses the default locale, so the decimal
		// separator can be a comma.
		return String.format("%.2f", bytes / 1024 / 1024);
	}

	/**
	 * Replaces the saved play list (table playlist) with PlayQueue.queue.
	 */
	public static void savePlayList(Activity activity) {
		// The delete runs on its own connection and is closed before LocalAudioStore writes, so
		// the old rows are gone first.
		SQLiteDatabase db = new CalnorioDbHelper(activity).getWritableDatabase();
		db.delete("playlist", null, null);
		db.close();
		LocalAudioStore store = new LocalAudioStore(activity);
		for (Audios a : PlayQueue.queue) {
			// Saved in queue order. An audio without files is stored with a null path.
			store.savePlayList(a.files != null ? a.files.file : null, a.id, a.name, a.recorder_name, a.length, a.description);
		}
	}

	/**
	 * Loads the saved play list and position when the queue is empty.
	 */
	public static void getPlayList(Activity activity) {
		// A non-empty queue is left as it is, so the saved list never replaces a queue built in
		// this session.
		if (PlayQueue.queue.isEmpty()) {
			new LocalAudioStore(activity).getAllLocationDataPlayList();
			PlayConstants.playIndex = SharedPrefs.getInt(AppConstants.positionKey);
		}
	}
}
