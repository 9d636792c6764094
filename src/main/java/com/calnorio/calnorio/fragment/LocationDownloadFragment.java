/*
 * Lists unfinished downloads and queued cache items, and lets the user pause, resume or clear
 * them. While the view exists, a Timer runs DownloadRefreshTimerTask every second. That task
 * messages DownloadRefreshHandler, which rebuilds downloadInfos and redraws the adapter through
 * the package-private fields. The timer starts in onCreateView only when none exists, and
 * onDestroyView cancels and clears it. The three buttons act on every DownloadManager entry, while
 * a row click toggles only that row's download.
 */
package com.calnorio.calnorio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.DownloadAdapter;
import com.calnorio.calnorio.downfile.DownloadInfo;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.util.DownloadCache;
import com.calnorio.calnorio.util.FileUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("unchecked")
@SuppressLint("ValidFragment")
public class LocationDownloadFragment extends BaseFragment implements OnClickListener, OnItemClickListener {

	Activity activity = null;
	private View rootView = null;
	DownloadAdapter adapter;
	/**
	 * Rebuilt from scratch on every refresh tick, so direct changes to it last until the next tick
	 * at most.
	 */
	List<DownloadInfo> downloadInfos;
	private ListView listView;
	private TextView pauseBtn, downBtn, cableBtn;
	private TimerTask refreshTask;
	private Timer refreshTimer;

	public LocationDownloadFragment(Activity activity) {
		this.activity = activity;
	}

	private void initViews() {
		pauseBtn = (TextView) rootView.findViewById(R.id.activity_down_pasue);
		downBtn = (TextView) rootView.findViewById(R.id.activity_down_down);
		cableBtn = (TextView) rootView.findViewById(R.id.activity_down_cable);
		listView = (ListView) rootView.findViewById(R.id.mylist);
		downloadInfos = new ArrayList<DownloadInfo>();
		adapter = new DownloadAdapter(activity, downloadInfos);
		listView.setAdapter(adapter);

		pauseBtn.setOnClickListener(this);
		downBtn.setOnClickListener(this);
		cableBtn.setOnClickListener(this);

		listView.setOnItemClickListener(this);

	}

	private void startRefreshTimer() {
		// Created on the thread that runs onCreateView, so its messages are handled on that looper
		// and not on the Timer thread.
		Handler refreshHandler = new DownloadRefreshHandler(this);
		refreshTimer = new Timer();
		refreshTask = new DownloadRefreshTimerTask(this, refreshHandler);
		// With delay 0 and period 1000 ms, the first refresh comes at once and then one each
		// second.
		refreshTimer.schedule(refreshTask, 0, 1000);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_down_pasue:
			Toast.makeText(activity, "全部暂停", Toast.LENGTH_SHORT).show();
			DownloadCache.holdAll(true);
			for (int i = 0; i < DownloadService.getDownloadManager(activity).getDownloadInfoListCount(); i++) {
				try {
					DownloadInfo downloadInfo = DownloadService.getDownloadManager(activity).getDownloadInfo(i);
					DownloadService.getDownloadManager(activity).stopDownload(downloadInfo);
					adapter.notifyDataSetChanged();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.activity_down_down:
			Toast.makeText(activity, "全部开始", Toast.LENGTH_SHORT).show();
			DownloadCache.holdAll(false);
			int count = DownloadService.getDownloadManager(activity).getDownloadInfoListCount();
			for (int i = 0; i < count; i++) {
				try {
					DownloadInfo downloadInfo = DownloadService.getDownloadManager(activity).getDownloadInfo(i);
					DownloadService.getDownloadManager(activity).resumeDownload(downloadInfo);
					adapter.notifyDataSetChanged();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			// Runs 3 - count times: with 1 entry getNextCache is called twice, and with 3 or more
			// entries it is not called.
			for(int i=0;i<3-count;i++){
				DownloadCache.getNextCache(activity);
			}

			break;
		case R.id.activity_down_cable:
			DownloadCache.removeAllDownCache(activity);
			downloadInfos.removeAll(downloadInfos);
			// Walks backwards so that removing entry i does not shift the entries still to be
			// visited.
			for (int i = DownloadService.getDownloadManager(activity).downloadInfoList.size() - 1; i >= 0; i--) {
				DownloadInfo downloadInfo = DownloadService.getDownloadManager(activity).downloadInfoList.get(i);
				try {
					//删除 下载队里
					if (downloadInfo.getDownLoadBean() != null) {
						// The local file is deleted by the bean's id, and only when the entry
						// carries a bean.
						FileUtils.deleteFile(activity, downloadInfo.getDownLoadBean().id);
					}
					DownloadService.getDownloadManager(activity).stopDownload(downloadInfo);
					DownloadService.getDownloadManager(activity).removeDownload(downloadInfo);
					// Once any entry has been removed, the refresh stops for good. The timer only
					// starts again when the fragment creates its view again.
					if (refreshTask != null) {
						refreshTask.cancel();
					}
					if (refreshTimer != null) {
						refreshTimer.cancel();
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			adapter.notifyDataSetChanged();
			//发送页面刷新广播
			Intent intentReceiver = new Intent();
			intentReceiver.setAction("location_refresh");
			activity.sendBroadcast(intentReceiver);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.activity_locationdown, null);
			initViews();
		}
		// A cancelled Timer accepts no new tasks, so a fresh one is made only on first creation or
		// after onDestroyView has nulled the old one.
		if (refreshTimer == null) {
			startRefreshTimer();
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，否则会发生this
		// rootView has already a parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Cancelled and nulled so that no tick reaches the handler after the view is gone and the
		// next onCreateView builds a new Timer.
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// position indexes the list the handler rebuilds, so the row maps to the entry shown at
		// the last refresh.
		DownloadInfo downloadInfo = downloadInfos.get(position);
		switch (downloadInfo.getState()) {
		// A running download is stopped, a failed or cancelled one is resumed, and any other state
		// is ignored.
		case LOADING:
			try {
				DownloadService.getDownloadManager(activity).stopDownload(downloadInfo);
				adapter.notifyDataSetChanged();
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;

		case FAILURE:
			try {
				// There is no redraw here; while the timer runs, the new state shows on the next
				// refresh.
				DownloadService.getDownloadManager(activity).resumeDownload(downloadInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;
		case CANCELLED:
			try {
				DownloadService.getDownloadManager(activity).resumeDownload(downloadInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

}
