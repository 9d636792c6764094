/*
 * Application object that, at process start, exposes itself through getInstance and prepares state
 * the activities read: the calnorio preferences, screen size and density, folders on external
 * storage and the image loader configuration. onCreate sets the static instance first, so
 * getInstance returns null only before the application is created. The public flags and
 * playerService are plain fields shared by every holder of the instance.
 */
package com.calnorio.calnorio;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.calnorio.calnorio.play.MediaPlayerService;
import com.calnorio.calnorio.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;

public class JustApp extends Application {
	private static JustApp instance;
	public SharedPreferences preferences;
	public MediaPlayerService playerService;
	public String appDir = null;
	public String playDir = null;
	public int screenWidth = 0;
	public int screenHeight = 0;
	public float density;
	public boolean isBackgroundPlaying = false;
	public boolean isStartActivityOpened = false;
	public boolean isLoggedIn=false;
	public File cacheDir;
	/**
	 * Builds calnorio and calnorio/play under external storage; the .nomedia marker is only
	 * created when the calnorio folder itself is newly made.
	 */
	private void initDirectories() {
		appDir = Environment.getExternalStorageDirectory().toString()
				+ File.separator + "calnorio";
		playDir = appDir + "/play";
		File appPath = new File(appDir);
		if (!appPath.exists()) {
			appPath.mkdir();
			try {
				new File(appPath, ".nomedia").createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		File playPath = new File(appPath, "play");
		if (!playPath.exists()) {
			boolean stats = playPath.mkdirs();
			LogUtils.e("tag", "" + stats);
		}
	}

	private void initScreenInfo() {
		WindowManager winManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = winManager.getDefaultDisplay();
		Point outSize = new Point();
		// getSize reports pixels, so screenWidth and screenHeight are pixel counts, with density
		// the dp-to-px factor.
		display.getSize(outSize);
		screenHeight = outSize.y;
		screenWidth =  outSize.x;
		density = this.getResources().getDisplayMetrics().density;
	}

	public static JustApp getInstance() {
		return instance;
	}

	public void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				context);
		builder.threadPriority(3);
		builder.threadPoolSize(15);
		builder.diskCacheFileCount(5000);// 缓存的文件数量
		builder.denyCacheImageMultipleSizesInMemory();
		// Disk cache caps at 100 MiB (104857600 bytes) or 5000 files; LIFO makes the most recently
		// requested images load first.
		builder.diskCacheSize(100*1024 * 1024);
		builder.memoryCacheSize(51916800);
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoader.getInstance().init(builder.build());
	}
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		preferences = getApplicationContext().getSharedPreferences("calnorio", 0);
		initScreenInfo();
		initDirectories();
		cacheDir = getCacheDir();
		initImageLoader(this.getApplicationContext());
	}
}
