/*
 * Shows the download queue and lets the user pause, resume or remove every download, or toggle one
 * by tapping it. A Timer runs DownloadRefreshTask every second from creation until onDestroy
 * cancels it. A DownloadStatusHandler is passed to the task because the task runs on the Timer's
 * own thread rather than the UI thread. Each action goes through the manager obtained from
 * DownloadService and then tells the adapter to redraw.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.DownloadAdapter;
import com.calnorio.calnorio.downfile.DownloadInfo;
import com.calnorio.calnorio.downfile.DownloadService;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationDownActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{
	private TextView pauseButton, downloadButton,cableButton;
	private TimerTask refreshTask;
	private Timer refreshTimer;
	private ListView downloadList;
	DownloadAdapter downloadAdapter;
	/**
	 * The same list object the adapter shows; onItemClick indexes it by the tapped position.
	 */
	List<DownloadInfo> downloadInfos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locationdown);
		initViews();
		setupActionBar("下载管理");
		startRefreshTimer();
	}

	private void initViews() {
		pauseButton = findView(R.id.activity_down_pasue, TextView.class);
		downloadButton = findView(R.id.activity_down_down, TextView.class);
		cableButton = findView(R.id.activity_down_cable, TextView.class);
		downloadList = findView(R.id.mylist, ListView.class);
		downloadList.setAdapter(downloadAdapter = new DownloadAdapter(this,
				downloadInfos = new ArrayList<DownloadInfo>()));
		pauseButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		cableButton.setOnClickListener(this);
		downloadList.setOnItemClickListener(this);
	}
	private void startRefreshTimer(){
		DownloadStatusHandler handler = new DownloadStatusHandler(this);
		refreshTimer = new Timer();
		refreshTask = new DownloadRefreshTask(this, handler);
		// The first run comes at once, then every 1000 ms.
		refreshTimer.schedule(refreshTask, 0, 1000);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_down_pasue:
			showToast("全部暂停");
			// Each item is handled on its own; a DbException is printed and the loop moves on to
			// the next item.
			for(int i=0;i<DownloadService.getDownloadManager(this).getDownloadInfoListCount();i++){
				try {
					DownloadService.getDownloadManager(this).stopDownload(DownloadService.getDownloadManager(this).getDownloadInfo(i));
					downloadAdapter.notifyDataSetChanged();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.activity_down_down:
			showToast("全部开始");
			for(int i=0;i<DownloadService.getDownloadManager(this).getDownloadInfoListCount();i++){
				try {
					DownloadService.getDownloadManager(this).resumeDownload(DownloadService.getDownloadManager(this).getDownloadInfo(i));
					downloadAdapter.notifyDataSetChanged();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.activity_down_cable:
			// Walks from the last index down, so removing an entry never shifts the indexes still
			// to be visited.
			for(int i=DownloadService.getDownloadManager(this).getDownloadInfoListCount()-1;i>=0;i--){
				try {
					DownloadService.getDownloadManager(this).removeDownload(DownloadService.getDownloadManager(this).getDownloadInfo(i));
					downloadAdapter.notifyDataSetChanged();
				} catch (DbException e) {
				e.printStackTrace();
				}
			}
			break;

		}
		
	}
	@Override
	protected void onDestroy() {
		// Both the task and the timer are cancelled so that no refresh runs after the activity is
		// gone.
		refreshTask.cancel();
		refreshTask = null;
		refreshTimer.cancel();
		refreshTimer = null;
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("下载管理界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("下载管理界面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DownloadInfo downloadInfo = downloadInfos.get(position);
		// A tap toggles by state: cancelled or failed downloads resume, running ones stop, and any
		// other state is ignored.
		switch (downloadInfo.getState()) {
		case CANCELLED:
			try {
				DownloadService.getDownloadManager(this).resumeDownload(downloadInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
			downloadAdapter.notifyDataSetChanged();
			break;
			
		case LOADING:
			try {
				DownloadService.getDownloadManager(this).stopDownload(downloadInfo);
				downloadAdapter.notifyDataSetChanged();
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;
		case FAILURE:
			try {
				DownloadService.getDownloadManager(this).resumeDownload(downloadInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}break;
		}
		
	}
}
