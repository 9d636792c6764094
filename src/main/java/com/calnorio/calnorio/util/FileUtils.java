/*
 * Locates, creates and deletes audio and image files under a calnorio folder. That folder sits on
 * external storage when it is mounted, and otherwise in an app or system cache directory. Audio
 * files are named by audio id plus an underscore, such as "42_.mp3", and lookups and deletes match
 * on the part before the first underscore. Some methods consult the local audio database through
 * LocalAudioStore or CalnorioDbHelper instead of the disk.
 */
package com.calnorio.calnorio.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.calnorio.calnorio.JustApp;
import com.calnorio.calnorio.database.CalnorioDbHelper;
import com.calnorio.calnorio.database.LocalAudioStore;

import java.io.File;
import java.io.IOException;

public class FileUtils {

	/**
	 * medianame is relative to the calnorio root.
	 */
	public static boolean fileIsExists(Application app, String medianame) {
		boolean isen = false;
		String childPath = null;
		// The root is the external "calnorio" folder when storage is mounted, otherwise the app
		// cache.
		String rootPath = getSDPath() ? Environment.getExternalStorageDirectory().toString() + File.separator + "calnorio" : app.getCacheDir().getAbsolutePath()
		        + File.separator + "calnorio";
		// Any exception while building or checking the path yields false.
		try {
			childPath = rootPath + "/" + medianame;
			File file = new File(childPath);
			if (file.exists()) {
				isen = true;
			}
			return isen;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 检查当前书籍音频是否存在于本地数据库中
	 * @param ctx
	 * @param audio_id
	 * @param book_id
	 * @return
	 */
	public static boolean fileIsExists(Context ctx, int audio_id, int book_id) {
		LocalAudioStore localAudioStore = new LocalAudioStore(ctx);
		// Only the store lookup decides here; no file on disk is checked.
		return localAudioStore.getLocalDataByAudioIdAndBookid(audio_id, book_id) != null;
	}

	/**
	 * 本地数据库中音频的数量
	 * 
	 * @param activity
	 * @return
	 */
	public static int getFileDir(Activity activity) {
		// This counts rows in the store, not files on disk.
		LocalAudioStore localAudioStore = new LocalAudioStore(activity);
		// 获取所以存在数据库中的音频
		return localAudioStore.getAllLocationData().size();
	}

	/**
	 * Reports whether external storage is mounted, which selects the root for every path built in
	 * this class.
	 */
	public static boolean getSDPath() {
		// Only the fully mounted state counts, so read-only media gives false.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		return sdCardExist;
	}

	/**
	 * 
	 * @param activity
	 * @param name
	 * @param audio_id
	 * @return
	 */
	public static String getFilePathNameS(Activity activity, String name, int audio_id) {
		String path = getSDPath() ? Environment.getExternalStorageDirectory().toString() + File.separator + "calnorio" : activity.getCacheDir().getAbsolutePath()
		        + File.separator + "calnorio";

		// Ensures the root folder and its .nomedia marker exist before the file is created inside
		// it.
		setMkdir(activity);

		// Audio id 42 gives "42_.mp3", the form that getNativeAudio and deleteFile match.
		File file = new File(path + "/" + audio_id + "_.mp3");
		// An empty file is created if missing, so the returned path exists unless creation fails.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.getAbsolutePath();
	}

	public static File setMkdir(Activity activity) {
		String path = getSDPath() ? Environment.getExternalStorageDirectory().toString() + File.separator + "calnorio" : activity.getCacheDir().getAbsolutePath()
		        + File.separator + "calnorio";
		File dir = new File(path);
		// A .nomedia file keeps the Android media scanner from indexing the folder's audio and
		// images.
		File file = new File(dir, ".nomedia");
		// A missing folder is created together with the marker. An existing folder only gets the
		// marker if it lacks one.
		if (!dir.exists()) {
			// 创建根目录
			dir.mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return dir;
	}

	/**
	 * 获取临时图片文件路径
	 * 
	 * @param activity
	 * @return
	 */
	public static File getTempImgPath1(Activity activity) {
		String path = getSDPath() ? Environment.getExternalStorageDirectory().toString() + File.separator + "calnorio" : activity.getCacheDir().getAbsolutePath()
		        + File.separator + "calnorio";
		// The name is fixed, so each call returns the same file. The folder is not created here.
		File file = new File(path + File.separator + "temp1.jpg");
		return file;
	}

	/**
	 * 获取以当前时间命名的临时图片路径
	 * 
	 * @param activity
	 * @return
	 */
	public static File getTempImgPath2(Activity activity) {
		String path = getSDPath() ? Environment.getExternalStorageDirectory().toString() + File.separator + "calnorio" : activity.getCacheDir().getAbsolutePath()
		        + File.separator + "calnorio";
		// A millisecond timestamp name gives a new file on each call, unless two calls share a
		// millisecond.
		File file = new File(path + File.separator + System.currentTimeMillis() + ".jpg");
		return file;
	}

	/**
	 * 判断本地是否存在原音频，如果存在，则返回。
	 * 
	 * @param audio_id
	 * @return
	 */
	public static File getNativeAudio(int audio_id) {
		String path = getSDPath() ? Environment.getExternalStorageDirectory().toString() + File.separator + "calnorio" : JustApp.getInstance().getCacheDir().getAbsolutePath()
		        + File.separator + "calnorio";
		File file = new File(path);
		File[] files = file.listFiles();
		// A null listing, as for a missing folder, is treated as empty.
		for (File file2 : files != null ? files : new File[0]) {
			// Only the prefix before the first underscore is compared, so "42_.mp3" matches id 42
			// but "142_.mp3" does not.
			String[] parts = file2.getName().split("_");
			if (parts.length > 1) {
				if (parts[0].equals(audio_id + "")) {
					return file2;
				}
			}
		}
		// Falls back to the play subfolder when the root has no match.
		file = audioIsDecoded(audio_id);
		return file;
	}

	/**
	 * Searches calnorio/play using the same "<id>_" match. Returns null when nothing matches or the
	 * folder is missing.
	 */
	public static File audioIsDecoded(int audio_id) {
		String path = getSDPath() ? Environment.getExternalStorageDirectory().toString() + File.separator + "calnorio/play" : Environment.getDownloadCacheDirectory()
		        .getAbsolutePath()
		        + File.separator + "calnorio/play";
		File file = new File(path);
		if (file.exists()) {
			for (File file2 : file.listFiles()) {
				String[] parts = file2.getName().split("_");
				if (parts.length > 1) {
					if (parts[0].equals(audio_id + "")) {
						return file2;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Deletes only when no locationdown row has this audio_id. It removes files named "<id>_…",
	 * e.g. "42_.mp3".
	 */
	public static void deleteFile(Context mContext, int audio_id) {

		CalnorioDbHelper calnorioDbHelper = new CalnorioDbHelper(mContext);
		SQLiteDatabase fmdbread = calnorioDbHelper.getWritableDatabase();
		Cursor cursor = fmdbread.rawQuery("SELECT * FROM locationdown WHERE audio_id=? ", new String[] { audio_id + "" });
		if (cursor.getCount() > 0) {
			cursor.close();
			fmdbread.close();
		} else {
			cursor.close();
			fmdbread.close();
			// When storage is not mounted, this root is under the system download cache directory.
			String path = getSDPath() ? Environment.getExternalStorageDirectory().toString() + File.separator + "calnorio" : Environment.getDownloadCacheDirectory()
			        .getAbsolutePath()
			        + File.separator + "calnorio";

			File file = new File(path);
			File[] files = file.listFiles();
			for (File file2 : files != null ? files : new File[0]) {
				String[] parts = file2.getName().split("_");
				if (parts.length > 1) {
					if (parts[0].equals(audio_id + "")) {
						// Every matching file is removed, not just the first.
						file2.delete();
					}
				}
			}
		}
	}

}
