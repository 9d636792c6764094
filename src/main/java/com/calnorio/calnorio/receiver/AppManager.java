/*
 * Lazily created singleton that keeps a registry of live activities and services; killApp finishes
 * and stops all of them, then exits the process. Both lists are copy-on-write, so the killApp
 * loops iterate over a snapshot even if removeActivity runs during the loop.
 */
package com.calnorio.calnorio.receiver;

import android.app.Activity;
import android.app.Service;

import com.calnorio.calnorio.util.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppManager {
	public List<Activity> activities = new CopyOnWriteArrayList<Activity>();
	private List<Service> services = new CopyOnWriteArrayList<Service>();
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * The first call creates the instance and later calls return that same object.
	 */
	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// The contains check keeps each activity listed at most once, so the single remove in
		// removeActivity fully unregisters it.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void addServices(Service service) {
		if (!services.contains(service)) {
			services.add(service);
		}
	}

	public void killApp() {
		LogUtils.e("ss", "activity size: " + activities.size());
		for (Activity activity : activities) {
			LogUtils.e("ss", "activity name: " + activity.getClass().getName());
			// Null entries and activities already finishing are skipped, so finish is not called
			// twice.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}

		LogUtils.e("ss", "service size: " + services.size());
		for (Service service : services) {
			LogUtils.e("ss", "service name: " + service.getClass().getName());
			service.stopSelf();
		}

		System.exit(0);
		instance = null;
	}

	public void removeActivity(Activity activity) {
		try {
			// The flag is false when the activity was never added, which is logged but otherwise
			// harmless.
			boolean flag = activities.remove(activity);
			LogUtils.e("remove", "flag: " + flag + " , size: "
					+ activities.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
